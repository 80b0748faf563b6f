/*
 * Wraps the private SharedPreferences file named btp. Writes use apply, which updates memory at
 * once and saves to disk in the background. A read right after a put therefore sees the new value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's preferences file.
 */
public class PrefStore {
    protected final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("btp", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
