/*
 * Runnable that ends the whole process with exit status 0 when run.
 */
package com.raltatec.ifontchange.activity;

final class ExitRunnable
  implements Runnable
{
  final MainActivity activity;

  ExitRunnable(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  public final void run()
  {
    System.exit(0);
  }
}
