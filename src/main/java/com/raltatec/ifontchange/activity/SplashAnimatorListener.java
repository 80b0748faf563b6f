/*
 * Listener that ends the splash screen when its animation finishes. It starts the main activity,
 * finishes the splash activity and cancels the splash activity's shimmer. Start, repeat and cancel
 * events are ignored.
 */
package com.raltatec.ifontchange.activity;

import android.content.Intent;

import com.nineoldandroids.animation.Animator;

final class SplashAnimatorListener
  implements Animator.AnimatorListener
{
  final SplashActivity activity;

  SplashAnimatorListener(SplashActivity splashActivity)
  {
    activity = splashActivity;
  }

  public final void onAnimationCancel(Animator animator)
  {
  }

  public final void onAnimationEnd(Animator animator)
  {
    Intent mainIntent = new Intent(activity, MainActivity.class);
    activity.startActivity(mainIntent);
    activity.finish();
    // finish() only marks the activity to close, so the shimmer field can still be reached here.
    activity.shimmer.cancel();
  }

  public final void onAnimationRepeat(Animator animator)
  {
  }

  public final void onAnimationStart(Animator animator)
  {
  }
}
