/*
 * Holds builder-style settings for one shimmer run, and each setter returns this so calls can
 * chain. start either runs ShimmerStartRunnable at once or, if the view has no size yet, hands it
 * to a ShimmerSetupCallback that the view's helper fires on its first size change. A non-null
 * animator marks a run as active.
 */
package com.raltatec.ifontchange.shimmer;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs a light reflection across a ShimmerViewBase view's text. Direction 0 moves it from right
 * to left, 1 from left to right.
 */
public class Shimmer {
	ObjectAnimator animator;
	int direction;
	int repeatCount = ObjectAnimator.INFINITE;
	long duration = 1000;
	long startDelay;
	Animator.AnimatorListener animatorListener;

	public Shimmer setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
		return this;
	}

	public Shimmer setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public Shimmer setStartDelay(long startDelay) {
		this.startDelay = startDelay;
		return this;
	}

	public Shimmer setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	public Shimmer setAnimatorListener(Animator.AnimatorListener listener) {
		this.animatorListener = listener;
		return this;
	}

	/**
	 * Starts now when the view has its size, otherwise once it is laid out. Does nothing while
	 * a shimmer runs.
	 */
	public <V extends View & ShimmerViewBase> void start(V view) {
		// Only a non-null animator blocks a second start; cancel below does not reset this field
		// itself.
		if (animator != null) {
			return;
		}
		Runnable starter = new ShimmerStartRunnable(this, view);
		if (view.isSetUp()) {
			starter.run();
		} else {
			view.setAnimationSetupCallback(new ShimmerSetupCallback(this, starter));
		}
	}

	public void cancel() {
		// With no animator yet there is nothing to stop here, and a setup callback already left on
		// the view stays there.
		if (animator != null) {
			animator.cancel();
		}
	}
}
