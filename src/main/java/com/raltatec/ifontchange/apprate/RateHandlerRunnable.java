/*
 * When run, sends an empty message with code 16 to the AppRate's handler.
 */
package com.raltatec.ifontchange.apprate;

final class RateHandlerRunnable implements Runnable {

	final AppRate rate;

	RateHandlerRunnable(AppRate rate) {
		this.rate = rate;
	}

	@Override
	public final void run() {
		rate.handler.sendEmptyMessage(16);
	}
}
