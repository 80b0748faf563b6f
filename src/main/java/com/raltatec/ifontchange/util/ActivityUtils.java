/*
 * Wraps Activity.overridePendingTransition so a screen can choose its enter and exit animations;
 * the open pair animates only the incoming screen and the close pair only the outgoing one.
 */
package com.raltatec.ifontchange.util;

import android.app.Activity;

import com.raltatec.ifontchange.R;

/**
 * Screen transitions: dialog-like screens slide up over the current one and slide back down.
 */
public class ActivityUtils {

    public static void openDialogAcitvityTrans(Activity activity) {
        acitvityTransition(activity, R.anim.modal_in, R.anim.no_change);
    }

    public static void closeDialogAcitvityTrans(Activity activity) {
        acitvityTransition(activity, R.anim.no_change, R.anim.modal_out);
    }

    /**
     * Takes effect only when called right after startActivity or finish, for the transition those
     * start.
     */
    public static void acitvityTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
