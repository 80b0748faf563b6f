/*
 * Callbacks for an interstitial ad on the font detail screen. The ad is shown on the activity as
 * soon as it is received. Every other event (closed, clicked, exposed, load failure) is only
 * logged under the FontDetailActivity tag.
 */
package com.raltatec.ifontchange.activity;

import com.raltatec.ifontchange.util.LogUtil;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

final class FontDetailInterstitialAdListener
  implements InterstitialAdListener
{
  final FontDetailActivity activity;
  final InterstitialAd ad;

  FontDetailInterstitialAdListener(FontDetailActivity fontDetailActivity, InterstitialAd interstitialAd)
  {
    activity = fontDetailActivity;
    ad = interstitialAd;
  }

  public final void onAdReceive()
  {
    LogUtil.i("FontDetailActivity", "Intertistial AD  ReadyToShow");
    // Showing at once on receipt means the ad appears whenever loading finishes; after a failed
    // load nothing is shown.
    ad.show(activity);
  }

  public final void onBack()
  {
    LogUtil.i("FontDetailActivity", "Intertistial AD Closed");
  }

  public final void onClicked()
  {
    LogUtil.i("FontDetailActivity", "Intertistial AD Clicked");
  }

  public final void onExposure()
  {
    LogUtil.i("FontDetailActivity", "Intertistial AD Exposured");
  }

  public final void onFail()
  {
    LogUtil.i("FontDetailActivity", "Intertistial AD Load Fail");
  }
}
