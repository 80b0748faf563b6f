/*
 * Opens UsageListActivity from the settings usage entry.
 */
package com.raltatec.ifontchange.ui;

import android.content.Intent;
import android.view.View;

import com.raltatec.ifontchange.activity.UsageListActivity;

final class SettingUsageClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingUsageClickListener(SettingFragment sf) {
        settingFragment = sf;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(settingFragment.getActivity(), UsageListActivity.class);
        // The launch is marked with the extra com.raltatec.ifontchange.extral_usage_from set to
        // "From_Setting".
        intent.putExtra("com.raltatec.ifontchange.extral_usage_from", "From_Setting");
        settingFragment.startActivity(intent);
    }
}
