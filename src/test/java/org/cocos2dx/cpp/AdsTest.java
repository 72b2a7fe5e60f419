/*
 * Checks which ad the game shows and where by driving the real activity through its static ad
 * calls. Results are read from the views in the engine's frame and from the lines the ad libraries
 * print. In Japan the choice comes from weight strings that the tracking page reports through
 * reportWeights; elsewhere AdMob views and interstitials are used. Each test launches a fresh
 * activity in a chosen locale and drains printed() wherever launch output must not be counted.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ad_stir.webview.AdstirMraidView;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import jp.keisan.tatsujin.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends Game {
    /**
     * Lines each ad prints when it is shown; the tests look for them in printed().
     */
    private static final String IMOBILE = "i-mobile imobile-spot-id: showAd";
    private static final String AMOAD = "AMoAd amoad-inst-id: show";
    private static final String GOODAD = "GoodAd: show";
    private static final String NEND = "nend 1: showAd";
    private static final String ADMOB = "AdMob admob-interstitial: show";

    @Test
    @Config(qualifiers = "h1200dp")
    public void headerOrFooterBannerOnATallDisplay() {
        // The h1200dp qualifier gives a tall screen, where a top and a bottom banner are both
        // created at launch.
        AppActivity activity = launch(Locale.JAPAN).get();
        List<AdstirMraidView> banners = children(frame(activity), AdstirMraidView.class);
        assertEquals(2, banners.size());
        View top = banners.get(0);
        View bottom = banners.get(1);

        // true picks the header and false the footer; switching hides the other banner rather than
        // removing it, as the final count of two views shows.
        AppActivity.startHeaderOrFooterAd(true);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        AppActivity.startHeaderOrFooterAd(false);
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Stopping hides both banners but leaves both views in the frame.
        AppActivity.stopHeaderOrFooterAd();
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        assertEquals(2, children(frame(activity), AdstirMraidView.class).size());
    }

    @Test
    public void admobBannerRequestsANewAdEachTimeItIsShown() {
        AppActivity activity = launch(Locale.US).get();
        // Drops the launch output so that only the loads from the two calls below are counted.
        printed();
        AppActivity.startHeaderOrFooterAd(true);
        AppActivity.startHeaderOrFooterAd(true);
        // Each start loads a new ad even when the banner is already showing: two calls give two
        // loadAd lines.
        assertEquals(2, count(printed(), "AdMob admob-banner: loadAd"));
        assertEquals(View.VISIBLE, children(frame(activity), AdView.class).get(0).getVisibility());
    }

    @Test
    public void backButtonAdByTheRemoteWeights() {
        AppActivity activity = launch(Locale.JAPAN).get();
        // Each row is a back-button weight string and the ad it must pick. The single-one rows
        // show the four positions map to IMOBILE, AMOAD, GOODAD and NEND, and that a lone nonzero
        // weight makes its ad certain. The last two rows are unusable strings, one too short and
        // one not numeric, and must still give AMOAD and GOODAD.
        String[][] weightsAndAd = {
            {"0,1,0,0", AMOAD}, {"0,0,1,0", GOODAD}, {"0,0,0,1", NEND}, {"1,0,0,0", IMOBILE},
            {"1,2,3", AMOAD}, {"x,0,0,0", GOODAD},
        };
        for (String[] expected : weightsAndAd) {
            // Only the back-button weights are set; the video and clear-screen weights are
            // reported empty.
            reportWeights(activity, "", expected[0], "");
            AppActivity.showBackButtonTappedAd();
            // The weight string is the assertion message, so a failure names its row.
            assertTrue(expected[0], printed().contains(expected[1]));
        }
    }

    @Test
    public void imobileWeighsNothingUntilItsIntervalEnds() {
        AppActivity activity = launch(Locale.JAPAN).get();
        reportWeights(activity, "", "1,0,0,0", "");
        AppActivity.showBackButtonTappedAd();
        assertTrue(printed().contains(IMOBILE));
        // Once IMOBILE has been shown, its weight counts as zero for
        // R.integer.imobile_time_interval milliseconds, so no weight is left above zero and the
        // pick falls to GOODAD.
        AppActivity.showBackButtonTappedAd();
        assertTrue(printed().contains(GOODAD));
        // Advancing the main looper's clock by that interval ends it, so the same weights give
        // IMOBILE again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.imobile_time_interval)));
        AppActivity.showBackButtonTappedAd();
        assertTrue(printed().contains(IMOBILE));
    }

    @Test
    public void admobInterstitialOutsideJapanUnlessOneIsShowing() {
        launch(Locale.US);
        printed();
        // Outside Japan the back button shows an AdMob interstitial; idle() runs the posted work
        // that shows it.
        AppActivity.showBackButtonTappedAd();
        idle();
        assertTrue(printed().contains(ADMOB));
        // The back-button interstitial is still showing, so the clear-screen call must print no
        // second show.
        AppActivity.showClearAd2();
        idle();
        assertFalse(printed().contains(ADMOB));
    }

    @Test
    public void clearScreenAdByTheRemoteWeights() {
        AppActivity activity = launch(Locale.JAPAN).get();
        // Clear-screen strings have five positions. The second picks AMOAD, and the third, tested
        // below, opens the house-ad dialog. All zeros falls to NEND, and a four-field string gives
        // AMOAD.
        for (String[] expected : new String[][] {{"0,1,0,0,0", AMOAD}, {"0,0,0,0,0", NEND}, {"0,0,0,1", AMOAD}}) {
            reportWeights(activity, "", "", expected[0]);
            AppActivity.showClearAd2();
            assertTrue(expected[0], printed().contains(expected[1]));
        }

        reportWeights(activity, "", "", "0,0,1,0,0");
        AppActivity.showClearAd2();
        Dialog houseAd = ShadowDialog.getLatestDialog();
        WebView page = houseAd.findViewById(R.id.webview_ad);
        assertEquals(activity.getString(R.string.jisha_ad_url), shadowOf(page).getLastLoadedUrl());
        // LOCALHOST in capitals checks that the host comparison ignores case.
        assertOtherHostsOpenInTheBrowser(activity, page, "http://LOCALHOST/next.html");
        // Back does not dismiss the dialog; only its close button does.
        houseAd.onBackPressed();
        assertTrue(houseAd.isShowing());
        houseAd.findViewById(R.id.webview_ad_close_btn).performClick();
        assertFalse(houseAd.isShowing());
    }

    @Test
    public void rectangleWebViewBelowTheGamesPointInJapan() {
        AppActivity activity = launch(Locale.JAPAN).get();
        // With 480 and 960 the test expects a 300 by 250 view with topMargin 470 - 470 * 480 / 960
        // = 235, and getClearAdCCHeight(960) = 960 / 470 * 250, about 510.6.
        AppActivity.showClearAd(480, 960);
        WebView rectangle = children(frame(activity), WebView.class).get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rectangle.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(250, params.height);
        assertEquals(470 - 470 * 480 / 960, params.topMargin);
        assertEquals(960f / 470 * 250, AppActivity.getClearAdCCHeight(960), 0.001f);
        assertEquals(activity.getString(R.string.rectangle_url), shadowOf(rectangle).getLastLoadedUrl());
        // A finished load of the rectangle page starts an animation on the view; a finished load
        // of another URL, checked next, does not.
        shadowOf(rectangle).getWebViewClient().onPageFinished(rectangle, "http://localhost/rectangle.html");
        assertNotNull(rectangle.getAnimation());

        AppActivity.showClearAd(480, 960);
        // Each call adds a new WebView to the frame, so the second call's view sits at index 1.
        rectangle = children(frame(activity), WebView.class).get(1);
        assertOtherHostsOpenInTheBrowser(activity, rectangle, "http://localhost/other.html");
        shadowOf(rectangle).getWebViewClient().onPageFinished(rectangle, "http://example.com/");
        assertNull(rectangle.getAnimation());

        AppActivity.showClearAd(480, 960);
        rectangle = children(frame(activity), WebView.class).get(2);
        // stopClearAd removes the newest view before its page finishes, and the late
        // onPageFinished must then start no animation.
        AppActivity.stopClearAd();
        assertEquals(2, children(frame(activity), WebView.class).size());
        shadowOf(rectangle).getWebViewClient().onPageFinished(rectangle, "http://localhost/rectangle.html");
        assertNull(rectangle.getAnimation());
    }

    @Test
    public void admobRectangleScalesInWhenLoadedOutsideJapan() {
        AppActivity activity = launch(Locale.US).get();
        AppActivity.showClearAd(480, 960);
        // Index 1 skips the banner AdView added at launch; the rectangle gets the same 235
        // topMargin as in Japan.
        AdView rectangle = children(frame(activity), AdView.class).get(1);
        assertEquals(235, ((FrameLayout.LayoutParams) rectangle.getLayoutParams()).topMargin);
        // With the choreographer paused no animation frames run, so a started animation stays on
        // the view for the check after idle() delivers the load.
        ShadowChoreographer.setPaused(true);
        idle();
        assertNotNull(rectangle.getAnimation());

        AppActivity.showClearAd(480, 960);
        rectangle = children(frame(activity), AdView.class).get(2);
        // Stopping before the load arrives detaches the view, and the later load starts no
        // animation on it.
        AppActivity.stopClearAd();
        idle();
        assertNull(rectangle.getAnimation());
        assertNull(rectangle.getParent());
    }

    @Test
    public void trackingPageIsAskedForTheWeightsOnlyWhenItLoadedWithoutError() {
        AppActivity activity = launch(Locale.JAPAN).get();
        WebView gaWeb = gaWeb(activity);
        WebViewClient client = shadowOf(gaWeb).getWebViewClient();
        String url = activity.getString(R.string.ga_tracking_url);
        client.onPageStarted(gaWeb, url, null);
        // An error between start and finish must keep the page from being asked for weights, so
        // the last loaded URL stays the tracking URL.
        client.onReceivedError(gaWeb, -2, "host lookup", url);
        client.onPageFinished(gaWeb, url);
        assertEquals(url, shadowOf(gaWeb).getLastLoadedUrl());
        // A clean reload finishes without error, and the page is then asked for the clear-screen
        // weights through a javascript: URL.
        client.onPageStarted(gaWeb, url, null);
        client.onPageFinished(gaWeb, url);
        assertEquals("javascript:android.clearAdPercent(clearAdPercent())", shadowOf(gaWeb).getLastLoadedUrl());
    }

    /** A link to another host goes to the browser; one to the page's own host, in any case, stays. */
    private static void assertOtherHostsOpenInTheBrowser(Activity activity, WebView view, String sameHostUrl) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Only the effect is checked: a same-host link starts no activity, whatever the method
        // returns.
        client.shouldOverrideUrlLoading(view, sameHostUrl);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // As the WebView does: a link that is not overridden is loaded, which starts its page.
        if (!client.shouldOverrideUrlLoading(view, "http://example.com/")) {
            client.onPageStarted(view, "http://example.com/", null);
        }
        // Exactly one browser intent for the other host is expected, whether the client overrode
        // the link or caught it when its page started.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/", browser.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
