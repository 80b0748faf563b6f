/*
 * Dialog button handler for the main screen. A single-button click closes the dialog and then asks
 * the activity to run its confirm handling. Left and right clicks do nothing.
 */
package com.raltatec.ifontchange.activity;

import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

final class MainActionDialogListener
  implements CustomDialog$OnButtonClickListener
{
  final MainActivity activity;
  final CustomDialog dialog;

  MainActionDialogListener(MainActivity mainActivity, CustomDialog customDialog)
  {
    activity = mainActivity;
    dialog = customDialog;
  }

  public final void onButtonClick()
  {
    dialog.dismiss();
    activity.handleDialogConfirm();
  }

  public final void onLeftClick()
  {
  }

  public final void onRightClick()
  {
  }
}
