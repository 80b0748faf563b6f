/*
 * Opens the feedback screen of the Umeng feedback library for the settings feedback entry. A new
 * FeedbackAgent is created on each tap, with the hosting activity as its context.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

final class SettingFeedbackClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingFeedbackClickListener(SettingFragment sf) {
        settingFragment = sf;
    }
    @Override
    public final void onClick(View v) {
        new FeedbackAgent(settingFragment.getActivity()).startFeedbackActivity();
    }
}
