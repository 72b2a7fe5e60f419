/*
 * Stand-in for AMoAd's interstitial: show prints the ad of a prepared sid and closes it with
 * Close, posted to the main looper; a sid never prepared closes with Failure. No panel is drawn.
 */
package com.amoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class InterstitialAd {
    public enum Result {
        Close,
        Failure
    }

    public interface OnCloseListener {
        void onClose(Result result);
    }

    private static final Set<String> prepared = new HashSet<String>();

    private InterstitialAd() {
    }

    public static void prepare(Activity activity, String sid) {
        prepared.add(sid);
    }

    /** The look of the panel's buttons: nothing is drawn here. */
    public static void setCloseButton(String sid, int normal, int highlighted) {
    }

    /**
     * The link button's images are not kept here, as with setCloseButton; the real SDK draws them
     * on the panel.
     */
    public static void setLinkButton(String sid, int normal, int highlighted) {
    }

    public static void setPanel(String sid, int panel) {
    }

    public static void show(String sid, final OnCloseListener listener) {
        final boolean isPrepared = prepared.contains(sid);
        if (isPrepared) {
            System.out.println("AMoAd " + sid + ": show");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onClose(isPrepared ? Result.Close : Result.Failure);
            }
        });
    }
}
