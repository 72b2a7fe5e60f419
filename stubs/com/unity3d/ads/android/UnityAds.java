/*
 * Stand-in for Unity Ads: init fetches a video, reported to the listener when posted work runs on
 * the main looper; from then on canShow is true. show prints the video and plays it to its end:
 * onShow, onVideoStarted, onVideoCompleted (not skipped) and onHide, posted.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private static final String ITEM_KEY = "default";

    private static IUnityAdsListener listener = null;
    private static boolean ready = false;

    private UnityAds() {
    }

    public static void init(Activity activity, String gameId, final IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        ready = false;
        // The fetch always succeeds here and onFetchFailed is never called, though the real SDK
        // reports failed fetches through it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                unityAdsListener.onFetchCompleted();
            }
        });
    }

    public static boolean canShow() {
        return ready;
    }

    public static boolean show() {
        if (!ready) {
            return false;
        }
        System.out.println("Unity Ads: show");
        final IUnityAdsListener shownTo = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shownTo.onShow();
                shownTo.onVideoStarted();
                shownTo.onVideoCompleted(ITEM_KEY, false);
                shownTo.onHide();
            }
        });
        return true;
    }
}
