/*
 * Reads and writes single int, long, boolean and String values in the private SharedPreferences
 * file named by Global.APPPATH. Each call looks the file up again, and Android keeps one instance
 * per name, so a getter sees a value from an earlier setter at once.
 */
package com.raltatec.ifontchange.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's one preferences file.
 */
public class Utils$Preference {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Global.APPPATH, Context.MODE_PRIVATE);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException; the same holds
        // for the other getters.
        return prefs(context).getInt(key, defValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a setter returns
        // before the file is saved.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLongPref(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
