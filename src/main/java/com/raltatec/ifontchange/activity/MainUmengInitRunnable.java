/*
 * Runnable that sets up Umeng services with the main activity's context: error reporting, a
 * feedback sync, and an update check allowed on any network with delta updates enabled.
 */
package com.raltatec.ifontchange.activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

final class MainUmengInitRunnable
  implements Runnable
{
  final MainActivity activity;

  MainUmengInitRunnable(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  public final void run()
  {
    MobclickAgent.onError(activity.context);
    new FeedbackAgent(activity.context).sync();
    UmengUpdateAgent.update(activity.context);
    UmengUpdateAgent.setUpdateOnlyWifi(false);
    UmengUpdateAgent.setDeltaUpdate(true);
    UmengUpdateAgent.setAppkey("YOUR_UMENG_APPKEY");
  }
}
