/*
 * Shows the change log dialog over the fragment's activity when the version entry is tapped,
 * building a new ChangeLogDialog on each tap.
 */
package com.raltatec.ifontchange.ui;

import android.view.View;

import com.raltatec.ifontchange.widget.ChangeLogDialog;

final class SettingVersionClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingVersionClickListener(SettingFragment sf) {
        settingFragment = sf;
    }

    @Override
    public final void onClick(View v) {
        new ChangeLogDialog(settingFragment.getActivity()).show();
    }
}
