/*
 * Decides on each launch whether to ask for a rating. init wraps the default uncaught-exception
 * handler in ExceptionHandler and stops early when dont_show_again is set, or after a recorded
 * crash if that is turned off. Otherwise it counts the launch, records the first launch time and
 * posts a RateHandlerRunnable once both thresholds are met. handleMessage shows the dialog for
 * message 16 while the activity is alive. setDefaultCustomDialog must run first, or nothing is
 * shown.
 */
package com.raltatec.ifontchange.apprate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.QuitDialogContentView;

/**
 * Counts launches and asks for a rating once enough launches and days have passed since the
 * first launch. The left button rates (and never asks again), the right one asks later.
 */
public class AppRate implements Handler.Callback {
	/**
	 * The number of milliseconds in a day; the days threshold is multiplied by it.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	final Activity activity;
	final Handler handler;
	CustomDialog dialog;
	/**
	 * True by default, so a recorded crash blocks the prompt only when this is turned off.
	 */
	private boolean showIfAppHasCrashed = true;
	/**
	 * Both thresholds are 0 until set, which makes the prompt due on the very first launch.
	 */
	private long minDaysUntilPrompt;
	private long minLaunchesUntilPrompt;

	public AppRate(Activity activity) {
		this.activity = activity;
		this.handler = new Handler(this);
	}

	public AppRate setDefaultCustomDialog() {
		dialog = new CustomDialog(activity, R.string.rate_now, R.string.rate_later, R.string.rate_title, 0,
				new QuitDialogContentView(activity, R.string.rate_content), true, false, true);
		dialog.setOnButtonClickListener(new RateDialogClickHandler(this));
		return this;
	}

	public AppRate setShowIfAppHasCrashed(boolean show) {
		showIfAppHasCrashed = show;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		minDaysUntilPrompt = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		minLaunchesUntilPrompt = launches;
		return this;
	}

	/**
	 * Call once per launch: counts it and posts the prompt when it is due.
	 */
	public void init() {
		// Skips wrapping when the handler already is an ExceptionHandler, so repeated init calls
		// don't nest handlers.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(
					new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), activity));
		}
		if (Utils$Preference.getBooleanPref(activity, "dont_show_again", false)
				|| (!showIfAppHasCrashed && Utils$Preference.getBooleanPref(activity, "pref_app_has_crashed", false))) {
			return;
		}
		// The launch is counted before the threshold check, so the first launch counts as 1.
		long launchCount = Utils$Preference.getLongPref(activity, "launch_count", 0L) + 1;
		Utils$Preference.setLongPref(activity, "launch_count", launchCount);
		long firstLaunch = Utils$Preference.getLongPref(activity, "date_firstlaunch", 0L);
		// 0 means no first launch is recorded yet, so this launch's time is stored.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			Utils$Preference.setLongPref(activity, "date_firstlaunch", firstLaunch);
		}
		// For example, with 5 launches and 3 days, the first launch that is both the fifth or
		// later and at least 72 hours after the first posts the prompt. Every later launch posts
		// it again until dont_show_again is set.
		if (launchCount >= minLaunchesUntilPrompt
				&& System.currentTimeMillis() >= firstLaunch + minDaysUntilPrompt * DAY_MILLIS) {
			handler.post(new RateHandlerRunnable(this));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is shown only if one was set and the activity is not finishing.
		if (msg.what == 16 && dialog != null && !activity.isFinishing()) {
			dialog.show();
		}
		// Returning false lets the Handler run its own handleMessage as well.
		return false;
	}
}
