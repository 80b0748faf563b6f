/*
 * Broadcast receiver that closes the font detail screen through a back press when the intent's
 * action is font-detail-action-kill; it ignores any other action.
 */
package com.raltatec.ifontchange.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FontDetailKillReceiver extends BroadcastReceiver
{
  final FontDetailActivity activity;

  FontDetailKillReceiver(FontDetailActivity fontDetailActivity)
  {
    super();
    activity = fontDetailActivity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("font-detail-action-kill"))
      activity.onBackPressed();
  }
}
