/*
 * Runnable that sends message 1024 to the main activity's handler with the change log dialog as
 * its object, so the dialog is dealt with on that handler's thread rather than on the thread
 * running this code.
 */
package com.raltatec.ifontchange.activity;

import com.raltatec.ifontchange.widget.ChangeLogDialog;

final class MainChangeLogRunnable
  implements Runnable
{
  final MainActivity activity;
  final ChangeLogDialog changeLogDialog;

  MainChangeLogRunnable(MainActivity mainActivity, ChangeLogDialog dialog)
  {
    activity = mainActivity;
    changeLogDialog = dialog;
  }

  public final void run()
  {
    activity.handler.sendMessage(activity.handler.obtainMessage(1024, changeLogDialog));
  }
}
