/*
 * Checks when interstitials appear over the app's lifecycle. On a later launch one shows at start
 * and another on a return, unless one is still showing. On a first install none shows until the
 * second return. The wake lock follows resume and pause. Japan expects the GOODAD line and other
 * locales the AdMob one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

public class InterstitialTest extends Game {
    private static final String GOODAD = "GoodAd: show";
    private static final String ADMOB = "AdMob admob-interstitial: show";

    @Test
    public void laterLaunchShowsOneAtStartAndOneOnEachReturnUnlessOneIsShowing() throws Exception {
        for (Locale locale : new Locale[] {Locale.JAPAN, Locale.US}) {
            String ad = locale == Locale.JAPAN ? GOODAD : ADMOB;
            // Each locale runs as a fresh process; IS_FIRST_EXE false in APP_CONF makes it a later
            // launch rather than a first install.
            newProcess();
            RuntimeEnvironment.getApplication().getSharedPreferences("APP_CONF", Activity.MODE_PRIVATE)
                    .edit().putBoolean("IS_FIRST_EXE", false).commit();
            ActivityController<AppActivity> controller = launch(locale);
            assertEquals(1, count(printed(), ad));
            backgroundAndReturn(controller);
            // The ad shown at start is still up, so this return shows none.
            assertEquals(0, count(printed(), ad));
            // Closing it first lets the next return show one.
            closeShownAd();
            backgroundAndReturn(controller);
            assertEquals(1, count(printed(), ad));
            closeShownAd();
            // The activity is finished before the loop launches one in the next locale.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firstInstallShowsNoneUntilTheSecondReturn() {
        ActivityController<AppActivity> controller = launch(Locale.JAPAN);
        // With no IS_FIRST_EXE stored the launch counts as a first install: the first return shows
        // nothing and the second shows one.
        backgroundAndReturn(controller);
        assertEquals(0, count(printed(), GOODAD));
        backgroundAndReturn(controller);
        assertEquals(1, count(printed(), GOODAD));
    }

    @Test
    public void wakeLockHeldOnlyWhileResumed() {
        ActivityController<AppActivity> controller = launch(Locale.US);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        controller.pause();
        assertFalse(wakeLock.isHeld());
        controller.resume();
        assertTrue(wakeLock.isHeld());
        controller.pause().stop();
        assertFalse(wakeLock.isHeld());
    }

    private static void backgroundAndReturn(ActivityController<AppActivity> controller) {
        // Pause, stop, restart and resume is the path back from the background; idle() runs what
        // the return posted.
        controller.pause().stop().restart().resume();
        idle();
    }

    private static void closeShownAd() {
        // Runs the main looper's clock forward by SHOWN_MILLIS, after which the shown interstitial
        // counts as closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterstitialAd.SHOWN_MILLIS));
    }
}
