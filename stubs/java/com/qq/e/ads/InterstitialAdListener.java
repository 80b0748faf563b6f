/*
 * Stand-in for the GDT ad service: the events of an interstitial ad.
 */
package com.qq.e.ads;

public interface InterstitialAdListener {
    void onAdReceive();

    void onBack();

    void onClicked();

    void onExposure();

    void onFail();
}
