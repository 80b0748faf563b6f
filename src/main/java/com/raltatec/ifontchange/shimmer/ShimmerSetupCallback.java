/*
 * Setup callback that runs the Runnable it was given once the helper reports the view is set up.
 */
package com.raltatec.ifontchange.shimmer;

import android.view.View;

final class ShimmerSetupCallback implements ShimmerViewHelper.AnimationSetupCallback {
	final Shimmer shimmer;
	final Runnable runnable;

	ShimmerSetupCallback(Shimmer shimmer, Runnable runnable) {
		this.shimmer = shimmer;
		this.runnable = runnable;
	}

	@Override
	public final void onSetupAnimation(View view) {
		this.runnable.run();
	}
}
