/*
 * Stand-in for the GDT ad service, which is not rebuilt: it serves no ad, so every load ends in
 * onFail on the main thread.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    /**
     * Ignores appId and positionId, which the real SDK uses to request an ad.
     */
    public InterstitialAd(Activity activity, String appId, String positionId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    public void show(Activity activity) {
    }
}
