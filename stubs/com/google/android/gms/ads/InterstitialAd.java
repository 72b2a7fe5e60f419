/*
 * Stand-in for Google Mobile Ads' interstitial: loadAd reports the ad as loaded, posted to the
 * main looper; show prints it, and it stays on screen for SHOWN_MILLIS before its close reports
 * onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final long SHOWN_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = null;
    private AdListener adListener = null;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * This shows even when no ad has loaded; the real show does nothing until an ad has loaded.
     */
    public void show() {
        System.out.println("AdMob " + adUnitId + ": show");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        }, SHOWN_MILLIS);
    }
}
