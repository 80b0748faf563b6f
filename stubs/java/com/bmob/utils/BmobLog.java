/*
 * Stand-in for the file-transfer SDK's log helper (com.bmob.utils.BmobLog).
 */
package com.bmob.utils;

import android.util.Log;

public class BmobLog {
    public static void i(String msg) {
        Log.i("BmobLog", msg);
    }
}
