/*
 * When the shimmer animation ends, turns shimmering off on the starter's view, requests a redraw
 * and clears the Shimmer's animator reference; the other callbacks do nothing.
 */
package com.raltatec.ifontchange.shimmer;

import com.nineoldandroids.animation.Animator;

final class ShimmerAnimationListener implements Animator.AnimatorListener {
	final ShimmerStartRunnable starter;

	ShimmerAnimationListener(ShimmerStartRunnable starter) {
		this.starter = starter;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		((ShimmerViewBase) this.starter.view).setShimmering(false);
		this.starter.view.postInvalidate();
		starter.shimmer.animator = null;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}
}
