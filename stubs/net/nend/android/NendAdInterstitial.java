/*
 * Stand-in for nend's interstitial: loadAd marks the spot loaded and reports it to the listener,
 * posted to the main looper; showAd prints the ad of a loaded spot, and a spot never loaded does
 * not show.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class NendAdInterstitial {
    /**
     * There is only SUCCESS here, so a load never fails; the real status codes also report failed
     * requests and downloads.
     */
    public enum NendAdInterstitialStatusCode {
        SUCCESS
    }

    public enum NendAdInterstitialShowResult {
        AD_SHOW_SUCCESS,
        AD_LOAD_INCOMPLETE
    }

    public interface OnCompletionListener {
        void onCompletion(NendAdInterstitialStatusCode status);
    }

    public interface OnCompletionListenerSpot extends OnCompletionListener {
        void onCompletion(NendAdInterstitialStatusCode status, int spotId);
    }

    private static final Set<Integer> loaded = new HashSet<Integer>();
    private static OnCompletionListenerSpot listener = null;

    private NendAdInterstitial() {
    }

    public static void loadAd(Context context, String apiKey, final int spotId) {
        loaded.add(spotId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCompletion(NendAdInterstitialStatusCode.SUCCESS, spotId);
            }
        });
    }

    public static void setListener(OnCompletionListenerSpot completionListener) {
        listener = completionListener;
    }

    public static NendAdInterstitialShowResult showAd(Activity activity, int spotId) {
        if (!loaded.contains(spotId)) {
            return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        }
        System.out.println("nend " + spotId + ": showAd");
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }
}
