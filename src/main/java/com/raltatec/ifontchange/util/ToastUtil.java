/*
 * Shows Android toasts through one static reference, so starting a new toast first cancels the one
 * before it and at most one is shown at a time.
 */
package com.raltatec.ifontchange.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shared by all callers; it holds the last toast made until another show call replaces it.
     */
    private static Toast toast = null;

    /**
     * Cancels without clearing the reference, so a later show cancels the same toast again.
     */
    public static void clear() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void show(Context ctx, int resID) {
        // A null context is ignored without error, and no resource lookup is made.
        if (ctx != null) {
            show(ctx, ctx.getString(resID), Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context ctx, int resID, int duration) {
        if (ctx != null) {
            show(ctx, ctx.getString(resID), duration);
        }
    }

    public static void show(Context ctx, CharSequence msg) {
        show(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context ctx, CharSequence msg, int duration) {
        if (ctx != null) {
            if (toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(ctx, msg, duration);
            toast.show();
        }
    }
}
