/*
 * Shows the about screen. It sets the title text, makes the title a back action, and fills the
 * about_version string with the version code from DeviceUtil.
 */
package com.raltatec.ifontchange.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.DeviceUtil;

/**
 * The app's name and version; the title goes back.
 */
public class AboutUsActivity extends BaseSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		TextView titleView = (TextView) findViewById(R.id.title_textview);
		titleView.setText(R.string.setting_about);
		titleView.setOnClickListener(new AboutUsBackClickListener(this));
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version,
				String.valueOf(DeviceUtil.getVersionCode(this))));
	}

	void backEvent() {
		finish();
	}

	@Override
	public boolean isNavigationBarPaddingBottom() {
		return false;
	}
}
