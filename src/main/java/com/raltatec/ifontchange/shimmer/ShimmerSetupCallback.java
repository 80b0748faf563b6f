package com.raltatec.ifontchange.shimmer;

import android.view.View;

final class ShimmerSetupCallback implements ShimmerViewHelper.AnimationSetupCallback {
	final Shimmer shimmer;
	final Runnable runnable;

	ShimmerSetupCallback(Shimmer paramShimmer, Runnable paramRunnable) {
		this.shimmer = paramShimmer;
		this.runnable = paramRunnable;
	}

	/**
	 * Starts the shimmer by running the runnable; the view argument is not used.
	 */
	@Override
	public final void onSetupAnimation(View paramView) {
		this.runnable.run();
	}
}
