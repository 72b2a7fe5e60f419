/*
 * Stand-in for i-mobile's SDK: showAd prints the full-screen ad of a spot that was registered and
 * started; any other spot shows nothing.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class ImobileSdkAd {
    private static final Set<String> registered = new HashSet<String>();
    private static final Set<String> started = new HashSet<String>();

    private ImobileSdkAd() {
    }

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        registered.add(spotId);
    }

    public static void start(String spotId) {
        if (registered.contains(spotId)) {
            started.add(spotId);
        }
    }

    public static void showAd(Activity activity, String spotId) {
        if (started.contains(spotId)) {
            System.out.println("i-mobile " + spotId + ": showAd");
        }
    }
}
