/*
 * Handles clicks on the font detail screen. The title goes back. Download either starts a font
 * download or first asks the user, depending on the network. Apply hands the downloaded font to an
 * installer chosen by the device's system. It reads the activity's context, fontInfo,
 * progressDialog and applyButton fields directly, so these must be set before a click arrives.
 */
package com.raltatec.ifontchange.activity;

import android.view.View;

import com.raltatec.ifontchange.FontDownloadManager;
import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.miui.EmuiThemeTask;
import com.raltatec.ifontchange.miui.MiuiThemeTask;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.DeviceUtil;
import com.raltatec.ifontchange.util.ToastUtil;
import com.raltatec.ifontchange.util.Utils;
import com.raltatec.ifontchange.util.Utils$Network;

final class FontDetailClickListener
  implements View.OnClickListener
{
  final FontDetailActivity activity;

  FontDetailClickListener(FontDetailActivity fontDetailActivity)
  {
    activity = fontDetailActivity;
  }

  public final void onClick(View view)
  {
    String fontDownloadPath;
    MiuiThemeTask miuiThemeTask;
    // Every case except btn_apply returns, so only the apply button reaches the code after the
    // switch.
    switch (view.getId())
    {
    default:
      return;
    // Download: needs a connection; on one that is not Wi-Fi, the hint dialog asks before
    // downloading.
    case R.id.btn_download:
      if (Utils$Network.isNetWorkConnected(activity.context))
      {
        // Connected but not on Wi-Fi: nothing is downloaded here, and the hint dialog's right
        // button starts the download instead.
        if (!Utils$Network.isWifiConnected(activity.context))
        {
          FontDetailActivity.showHintDialog(activity);
          return;
        }
        FontDownloadManager.getInstance(activity).download(activity.fontInfo.getFontDownloadUrl(), activity.fontInfo);
        return;
      }
      ToastUtil.show(activity.context, R.string.network_unavailable);
      return;
    case R.id.title_name_text:
      activity.onBackPressed();
      return;
    // This case is empty and simply leaves the switch, so the apply steps below run for this id
    // alone.
    case R.id.btn_apply:
    }
    // Apply the downloaded font in the way the device's system supports
    fontDownloadPath = Utils.getFontDownloadPath(activity.fontInfo.getFontName());
    // The order of checks decides the installer: MIUI is tested first, so a MIUI device uses the
    // theme task even if it would also pass the APK check.
    if (DeviceUtil.isMiui())
    {
      miuiThemeTask = new MiuiThemeTask(activity.context, activity.progressDialog, activity.applyButton);
      // execute takes the fonts as an array, so the current font is wrapped in a one-element
      // array.
      MFontInfo[] fontInfos = new MFontInfo[1];
      fontInfos[0] = activity.fontInfo;
      miuiThemeTask.execute(fontInfos);
      return;
    }
    if (DeviceUtil.isApkSupportDevice())
    {
      Utils.installApk(activity.context, fontDownloadPath);
      return;
    }
    // Huawei devices reach this branch only when they are not MIUI and fail the APK-support check.
    if (DeviceUtil.isHuaweiDevice())
    {
      new EmuiThemeTask(activity.context, activity.progressDialog, activity.applyButton).execute(new MFontInfo[] { activity.fontInfo });
      return;
    }
    // Any device that none of the checks matched falls back to installing the APK, the same as the
    // APK-supported branch.
    Utils.installApk(activity.context, fontDownloadPath);
  }
}
