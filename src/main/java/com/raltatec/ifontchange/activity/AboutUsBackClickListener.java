/*
 * Click handler that forwards a click on whatever view it is attached to straight to the
 * activity's backEvent, without checking which view fired.
 */
package com.raltatec.ifontchange.activity;

import android.view.View;

final class AboutUsBackClickListener
  implements View.OnClickListener
{
  final AboutUsActivity activity;

  AboutUsBackClickListener(AboutUsActivity aboutUsActivity)
  {
    activity = aboutUsActivity;
  }

  public final void onClick(View view)
  {
    activity.backEvent();
  }
}
