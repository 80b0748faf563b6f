/*
 * Umeng online-config listener. When config data arrives it ignores the JSON and sends empty
 * message 1001 to the main activity's handler.
 */
package com.raltatec.ifontchange.activity;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

final class MainConfigListener
  implements UmengOnlineConfigureListener
{
  final MainActivity activity;

  MainConfigListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  public final void onDataReceived(JSONObject jsonObject)
  {
    activity.handler.sendEmptyMessage(1001);
  }
}
