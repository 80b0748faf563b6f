/*
 * Stand-in for the Umeng update service, which can't be had here: a check answers "no update"
 * (code 1) unless a test has put an update in.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {
    static UpdateResponse availableUpdate;
    private static boolean autoPopup = true;
    private static UmengUpdateListener updateListener;

    /**
     * Answers at once on the calling thread, whereas the real agent checks its server in the
     * background and answers later.
     */
    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(availableUpdate == null ? 1 : 0, availableUpdate);
        }
        if (autoPopup && availableUpdate != null) {
            showUpdateDialog(context, availableUpdate);
        }
    }

    /** Checks are answered locally, whatever the network. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setAppkey(String appKey) {
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle(response.version)
                .setMessage(response.updateLog).setPositiveButton(android.R.string.ok, null).show();
    }
}
