/*
 * Handles the settings ad entry, which SettingFragment shows only when two flags allow it, by
 * calling ActivityUtils.openDialogAcitvityTrans with the hosting activity.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

import com.raltatec.ifontchange.util.ActivityUtils;

final class SettingDialogClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingDialogClickListener(SettingFragment sf) {
        settingFragment = sf;
    }

    @Override
    public final void onClick(View v) {
        ActivityUtils.openDialogAcitvityTrans(settingFragment.getActivity());
    }
}
