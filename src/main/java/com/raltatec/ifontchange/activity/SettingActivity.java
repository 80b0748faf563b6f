/*
 * Hosts the settings screens inside BaseActivity's frame: it puts a container layout into the
 * content area, sets the title, and when started with the settings action shows the settings
 * fragment through showFragment, which creates it via newFragmentByTag.
 */
package com.raltatec.ifontchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.ui.AdminFragment;
import com.raltatec.ifontchange.ui.BaseFragment;
import com.raltatec.ifontchange.ui.SettingFragment;
import com.raltatec.ifontchange.util.ActivityUtils;

public class SettingActivity extends BaseActivity {
    private String action;

    public static final String TAG_SETTING = "tag_setting";
    public static final String TAG_ADMIN = "tag_admin";

    @Override
    protected Fragment newFragmentByTag(String tag) {
        BaseFragment fragment = null;
        if (TextUtils.equals(tag, TAG_SETTING)) {
            fragment = new SettingFragment();
        } else if (TextUtils.equals(tag, TAG_ADMIN)) {
            fragment = new AdminFragment();
        }

        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the closing transition matching the dialog-style opening used when MainActivity
        // starts this screen.
        ActivityUtils.closeDialogAcitvityTrans(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showFragment, which needs this view; its root must have an id or
        // showFragment throws IllegalArgumentException.
        setCustomContentView(R.layout.layout_container);

        Intent intent = getIntent();
        action = intent.getAction();

        setTitle(R.string.action_settings);

        // Any other action leaves the container empty.
        if (TextUtils.equals(action, "com.raltatec.ifontchange.action_setting")) {
            showFragment(TAG_SETTING, null, false);
        }
    }
}
