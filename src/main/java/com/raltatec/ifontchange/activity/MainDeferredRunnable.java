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
   * Only forwards to access$2500, so the call can be queued as a Runnable.
   */
  public final void run()
  {
    MainActivity.access$2500(activity);
  }
}
