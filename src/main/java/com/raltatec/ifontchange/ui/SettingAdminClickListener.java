/*
 * Opens the admin screen from the settings list by asking the hosting SettingActivity to show the
 * fragment tagged "tag_admin". The cast requires SettingFragment to be hosted by SettingActivity.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

import com.raltatec.ifontchange.activity.SettingActivity;

final class SettingAdminClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingAdminClickListener(SettingFragment sf) {
        settingFragment = sf;
    }
    @Override
    public final void onClick(View v) {
        SettingActivity settingActivity = (SettingActivity)settingFragment.getActivity();
        settingActivity.showFragment("tag_admin", null, true);
    }
}
