/*
 * Button handler for the font detail hint dialog. The left button only closes the dialog. The
 * right button closes it, starts downloading the activity's current font, shows a toast naming
 * that font and then leaves the detail screen.
 */
package com.raltatec.ifontchange.activity;

import com.raltatec.ifontchange.FontDownloadManager;
import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.ToastUtil;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

final class FontDetailDialogListener
  implements CustomDialog$OnButtonClickListener
{
  final FontDetailActivity activity;
  final CustomDialog dialog;

  FontDetailDialogListener(FontDetailActivity fontDetailActivity, CustomDialog customDialog)
  {
    activity = fontDetailActivity;
    dialog = customDialog;
  }

  public final void onButtonClick()
  {
  }

  public final void onLeftClick()
  {
    dialog.dismiss();
  }

  /**
   * This is the confirm path taken after the not-on-Wi-Fi hint, so the download starts only once
   * the user agrees.
   */
  public final void onRightClick()
  {
    dialog.dismiss();
    FontDownloadManager.getInstance(activity.context).download(activity.fontInfo.getFontDownloadUrl(), activity.fontInfo);
    // The message resource is formatted with the font name as its single argument.
    ToastUtil.show(activity.context, activity.getString(R.string.font_download_started, activity.fontInfo.getFontName()));
    activity.onBackPressed();
  }
}
