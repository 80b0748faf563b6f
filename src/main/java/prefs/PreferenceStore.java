/*
 * Extends PrefStore with remove, which drops a key through apply(): the key is gone in memory at
 * once and written to disk later.
 */
package prefs;

import android.content.Context;

import app.prefs.PrefStore;

/**
 * The library's preferences file, as the connection code uses it.
 */
public class PreferenceStore extends PrefStore {

    public PreferenceStore(Context context) {
        super(context);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
