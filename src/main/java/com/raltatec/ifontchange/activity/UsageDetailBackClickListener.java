/*
 * Click handler that treats a click on the usage detail screen's title as a back press.
 */
package com.raltatec.ifontchange.activity;

import android.view.View;

final class UsageDetailBackClickListener
  implements View.OnClickListener
{
  final UsageDetailActivity activity;

  UsageDetailBackClickListener(UsageDetailActivity usageDetailActivity)
  {
    activity = usageDetailActivity;
  }

  public final void onClick(View view)
  {
    activity.onBackPressed();
  }
}
