/*
 * Checks the rewarded-video path. getVideoAdType picks a type from the video weight string the
 * tracking page reports, showVideoAd plays it, and the game hears videoDidFinish with whether to
 * reward. It also checks that the GOODAD movie picked for the back button reports its start and
 * finish to the game once each.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.revolabinc.goodad.goodADSDK;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;

public class VideoAdTest extends Game {
    @Test
    public void watchedUnityAdsVideoRewardsTheGame() {
        AppActivity activity = launch(Locale.JAPAN).get();
        // "0,1" puts all the weight on the second position, so getVideoAdType returns 1.
        reportWeights(activity, "0,1", "", "");

        int videoAdType = AppActivity.getVideoAdType();
        assertEquals(1, videoAdType);
        AppActivity.showVideoAd(videoAdType);
        idle();
        assertTrue(printed().contains("videoDidFinish true"));
    }

    @Test
    public void skippedVideoIsNotRewarded() {
        AppActivity activity = launch(Locale.JAPAN).get();
        AppActivity.showVideoAd(1);
        // A completion with true as its second argument, then onHide: the game must be told false
        // and never true.
        activity.onVideoCompleted("default", true);
        activity.onHide();

        String printed = printed();
        assertTrue(printed.contains("videoDidFinish false"));
        assertFalse(printed.contains("videoDidFinish true"));
    }

    @Test
    public void adcolonyOnItsOwnWeightOrAMalformedString() {
        AppActivity activity = launch(Locale.JAPAN).get();
        // Type 0 comes both from weight on the first of two positions and from strings the picker
        // can't use: all zeros, one field or three fields.
        for (String weights : new String[] {"1,0", "0,0", "5", "0,1,1"}) {
            reportWeights(activity, weights, "", "");
            // The weight string is the assertion message, so a failure names it.
            assertEquals(weights, 0, AppActivity.getVideoAdType());
        }
    }

    @Test
    public void goodAdMovieStartAndFinishReachTheGameOnce() {
        AppActivity activity = launch(Locale.JAPAN).get();
        reportWeights(activity, "", "0,0,1,0", "");
        printed();
        // execute before any movie has started prints no finish, so a finish with no start is not
        // passed on.
        activity.execute(activity);
        assertFalse(printed().contains("embeddedAdMovieDidFinish"));

        // With "0,0,1,0" the back button picks GOODAD, whose movie start reaches the game exactly
        // once.
        AppActivity.showBackButtonTappedAd();
        idle();
        assertEquals(1, count(printed(), "embeddedAdMovieWillStart"));
        // After SHOWN_MILLIS the movie is over, and execute now reports one finish and no second
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(goodADSDK.SHOWN_MILLIS));
        activity.execute(activity);
        String printed = printed();
        assertEquals(1, count(printed, "embeddedAdMovieDidFinish"));
        assertFalse(printed.contains("embeddedAdMovieWillStart"));
    }
}
