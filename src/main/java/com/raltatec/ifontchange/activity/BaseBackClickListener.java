/*
 * Click handler that treats a click on any view it is attached to as a back press on the given
 * activity.
 */
package com.raltatec.ifontchange.activity;

import android.view.View;

final class BaseBackClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  BaseBackClickListener(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  public final void onClick(View view)
  {
    activity.onBackPressed();
  }
}
