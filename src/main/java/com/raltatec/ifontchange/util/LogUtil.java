/*
 * Android logging wrappers that add the same "iFontChange-" prefix to every tag; debug and verbose
 * output appears only when FontApp.isUserDebug() returns true.
 */
package com.raltatec.ifontchange.util;

import android.util.Log;

import com.raltatec.ifontchange.FontApp;

public class LogUtil {

    public static void d(String tag, String msg) {
        if (FontApp.isUserDebug()) {
            // For example, tag "Main" is logged as "iFontChange-Main".
            Log.d(String.format("%s-%s", "iFontChange", tag), msg);
        }
    }

    public static void v(String tag, String msg) {
        if (FontApp.isUserDebug()) {
            Log.v(String.format("%s-%s", "iFontChange", tag), msg);
        }
    }

    /**
     * Drops every message whatever the debug flag is.
     */
    public static void i(String tag, String msg) {
    }

    /**
     * Warnings and errors skip the debug check and are always logged.
     */
    public static void w(String tag, String msg) {
        Log.w(String.format("%s-%s", "iFontChange", tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(String.format("%s-%s", "iFontChange", tag), msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(String.format("%s-%s", "iFontChange", tag), msg, e);
    }
}
