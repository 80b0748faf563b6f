/*
 * Stand-in for the Bmob cloud data SDK: a query on the local table of the listener's type.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the rows of a local JSON table file, keeps those whose fields equal every condition when
 * compared as text, and hands them over on the main thread; the SDK queries its cloud service
 * instead.
 */
public class BmobQuery<T> {
    /**
     * This stub defines only this one policy, unlike the SDK, whose enum has several.
     */
    public enum CachePolicy {
        CACHE_THEN_NETWORK
    }

    private final Map<String, Object> equals = new LinkedHashMap<>();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equals.put(key, value);
        return this;
    }

    /** The local store is its own cache, so every policy reads the same table. */
    public void setCachePolicy(CachePolicy policy) {
    }

    public void findObjects(Context context, final FindListener<T> listener) {
        final Class<?> type = (Class<?>) ((ParameterizedType) listener.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        BmobTable.inBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<T> found = find(type);
                    BmobTable.onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(found);
                        }
                    });
                } catch (final IOException e) {
                    BmobTable.onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e instanceof FileNotFoundException
                                    ? BmobTable.ERROR_NOT_FOUND : BmobTable.ERROR_IO, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<T> find(Class<?> type) throws IOException {
        JsonArray rows = BmobTable.read(type.getSimpleName());
        Gson gson = new Gson();
        List<T> found = new ArrayList<>();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (matches(row)) {
                found.add((T) gson.fromJson(row, type));
            }
        }
        return found;
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> pair : equals.entrySet()) {
            JsonElement value = row.get(pair.getKey());
            if (value == null || !value.isJsonPrimitive()
                    || !value.getAsString().equals(String.valueOf(pair.getValue()))) {
                return false;
            }
        }
        return true;
    }
}
