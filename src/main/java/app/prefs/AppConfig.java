/*
 * Reads the application key from PrefStore. It returns an empty string when none is stored.
 */
package app.prefs;

import android.content.Context;

/**
 * The application key, which the caller keeps in the library's preferences under "appKey".
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static String getAppKey(Context context) {
        return new PrefStore(context).getValue("appKey", "");
    }
}
