/*
 * Opens AboutUsActivity when the settings entry this listener is attached to is tapped, starting
 * it from the fragment with the fragment's activity as the context.
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.view.View;

import com.raltatec.ifontchange.activity.AboutUsActivity;

final class SettingAboutClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingAboutClickListener(SettingFragment sf) {
        settingFragment = sf;
    }

    @Override
    public final void onClick(View v) {
        settingFragment.startActivity(new Intent(settingFragment.getActivity(), AboutUsActivity.class));
    }
}
