/*
 * Button handler for the usage tip dialog: its single-button click only dismisses the dialog, and
 * left and right clicks do nothing.
 */
package com.raltatec.ifontchange.activity;

import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

final class UsageListDialogListener
  implements CustomDialog$OnButtonClickListener
{
  final UsageListActivity activity;
  final CustomDialog dialog;

  UsageListDialogListener(UsageListActivity usageListActivity, CustomDialog customDialog)
  {
    activity = usageListActivity;
    dialog = customDialog;
  }

  public final void onButtonClick()
  {
    dialog.dismiss();
  }

  public final void onLeftClick()
  {
  }

  public final void onRightClick()
  {
  }
}
