/*
 * Stand-in for GoodAd's SDK: a shown interstitial is printed and plays its movie, heard through
 * the notify's listener, posted to the main looper; it stays on screen for SHOWN_MILLIS, then its
 * close ends the movie and calls the callback's execute. isShowing is true meanwhile.
 */
package com.revolabinc.goodad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class goodADSDK {
    public static final long SHOWN_MILLIS = 5000;

    private static GoodAdEventNotify notify = null;
    private static Activity showingOn = null;

    private goodADSDK() {
    }

    public static void setNotify(GoodAdEventNotify eventNotify) {
        notify = eventNotify;
    }

    public static boolean isShowing(Activity activity) {
        return showingOn == activity;
    }

    /** The two options are passed on by the game; they change nothing here. */
    public static void showInterstitialWithSimpleCallBackV2(final Activity activity,
            final SimpleCallBack callBack, boolean option1, boolean option2) {
        System.out.println("GoodAd: show");
        showingOn = activity;
        final GoodAdListener listener = notify.listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayGoodAdMovie();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onEndedGoodAdMovie();
                showingOn = null;
                callBack.execute(activity);
            }
        }, SHOWN_MILLIS);
    }
}
