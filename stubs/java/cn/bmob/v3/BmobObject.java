/*
 * Stand-in for the Bmob cloud data SDK: a row of the table named by the subclass.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Update reads the table's local JSON file, merges this object's non-null fields into the row with
 * the given id on a background thread, and reports on the main thread; the SDK sends the update to
 * its cloud service instead.
 */
public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    /** Writes the fields set on this object into the row with that id. */
    public void update(Context context, final String id, final UpdateListener listener) {
        final String table = getClass().getSimpleName();
        final JsonObject changes = new Gson().toJsonTree(this).getAsJsonObject();
        BmobTable.inBackground(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String message = null;
                try {
                    JsonArray rows = BmobTable.read(table);
                    JsonObject row = null;
                    for (JsonElement element : rows) {
                        JsonElement rowId = element.getAsJsonObject().get("objectId");
                        if (rowId != null && rowId.getAsString().equals(id)) {
                            row = element.getAsJsonObject();
                        }
                    }
                    if (row == null) {
                        code = BmobTable.ERROR_NOT_FOUND;
                        message = "object " + id + " not found in " + table;
                    } else {
                        for (Map.Entry<String, JsonElement> field : changes.entrySet()) {
                            if (!field.getKey().equals("objectId")) {
                                row.add(field.getKey(), field.getValue());
                            }
                        }
                        BmobTable.write(table, rows);
                    }
                } catch (IOException e) {
                    code = e instanceof java.io.FileNotFoundException
                            ? BmobTable.ERROR_NOT_FOUND : BmobTable.ERROR_IO;
                    message = e.getMessage();
                }
                final int resultCode = code;
                final String resultMessage = message;
                BmobTable.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(resultCode, resultMessage);
                        }
                    }
                });
            }
        });
    }
}
