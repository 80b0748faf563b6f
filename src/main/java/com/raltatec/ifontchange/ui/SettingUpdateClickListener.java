/*
 * Runs the manual update check for the settings update entry by calling
 * SettingFragment.checkUpdate with its fragment. The outcome is handled by
 * UmengUpdateResponseListener.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

final class SettingUpdateClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingUpdateClickListener(SettingFragment sf) {
        settingFragment = sf;
    }
    @Override
    public final void onClick(View v) {
        SettingFragment.checkUpdate(settingFragment);
    }
}
