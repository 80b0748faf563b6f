/*
 * Handles the buttons of the rating dialog held by an AppRate. The left button opens the app's
 * store page and records that the prompt should not be shown again. The right button postpones the
 * prompt by resetting the launch counters it relies on.
 */
package com.raltatec.ifontchange.apprate;

import android.content.Intent;
import android.net.Uri;

import com.raltatec.ifontchange.FontApp;
import com.raltatec.ifontchange.util.ActivityUtils;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

final class RateDialogClickHandler implements CustomDialog$OnButtonClickListener {

	final AppRate rate;

	RateDialogClickHandler(AppRate rate) {
		this.rate = rate;
	}

	@Override
	public final void onButtonClick() {

	}

	@Override
	public final void onLeftClick() {

		rate.dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The market: scheme asks for the store listing of this app's own package name.
		intent.setData(Uri.parse("market://details?id=" + FontApp.sPackageName));
		rate.activity.startActivity(intent);
		ActivityUtils.openDialogAcitvityTrans(rate.activity);
		// Saved only after the store page has been requested, under the dont_show_again preference
		// key.
		Utils$Preference.setBooleanPref(rate.activity, "dont_show_again", true);
	}

	@Override
	public final void onRightClick() {

		rate.dialog.dismiss();

		/**
		 * Restart the countdown: the first launch date becomes now
		 * and the launch count goes back to 0.
		 */
		Utils$Preference.setLongPref(rate.activity, "date_firstlaunch", System.currentTimeMillis());
		Utils$Preference.setLongPref(rate.activity, "launch_count", 0L);
	}

}
