/*
 * Stores a flag in preferences saying the app has crashed, then passes each uncaught exception on
 * to the handler it wraps, so the crash still gets its usual handling after the flag is saved.
 */
package com.raltatec.ifontchange.apprate;

import android.content.Context;

import com.raltatec.ifontchange.util.Utils$Preference;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Thread.UncaughtExceptionHandler previousHandler;

	public ExceptionHandler(Thread.UncaughtExceptionHandler previousHandler, Context context) {
		this.previousHandler = previousHandler;
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		Utils$Preference.setBooleanPref(context, "pref_app_has_crashed", true);
		previousHandler.uncaughtException(thread, exception);
	}
}
