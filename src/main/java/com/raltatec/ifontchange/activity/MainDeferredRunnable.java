package com.raltatec.ifontchange.activity;

final class MainDeferredRunnable
  implements Runnable
{
  final MainActivity activity;

  MainDeferredRunnable(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  /**
   * Only forwards to resetBackPressCount, so the call can be queued as a Runnable.
   */
  public final void run()
  {
    MainActivity.resetBackPressCount(activity);
  }
}
