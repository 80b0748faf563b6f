/*
 * Starts a shimmer: it marks the view as shimmering and animates its gradientX with the Shimmer's
 * repeat count, duration and start delay. It then attaches the end listener plus any listener set
 * on the Shimmer, and stores the animator in the Shimmer.
 */
package com.raltatec.ifontchange.shimmer;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

final class ShimmerStartRunnable implements Runnable {
	
	final Shimmer shimmer;
	final View view;

	ShimmerStartRunnable(Shimmer shimmer, View view) {
		this.shimmer = shimmer;
		this.view = view;
	}

	@Override
	public final void run() {
		((ShimmerViewBase) this.view).setShimmering(true);
		float begin = this.view.getWidth();
		float end = 0.0F;
		// ofFloat runs from end to begin, so with width 200 gradientX goes 0→200 by default and
		// 200→0 when direction is 1.
		if (this.shimmer.direction == 1) {
			begin = 0.0F;
			end = this.view.getWidth();
		}
		shimmer.animator = ObjectAnimator.ofFloat(this.view, "gradientX", new float[] {end, begin});
		shimmer.animator.setRepeatCount(this.shimmer.repeatCount);
		shimmer.animator.setDuration(this.shimmer.duration);
		shimmer.animator.setStartDelay(this.shimmer.startDelay);
		shimmer.animator.addListener(new ShimmerAnimationListener(this));
		if (this.shimmer.animatorListener != null)
			this.shimmer.animator.addListener(this.shimmer.animatorListener);
		this.shimmer.animator.start();
	}
}
