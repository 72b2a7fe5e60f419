/*
 * Checks what a launch sets up in each locale. The GL view must have focus and the engine's text
 * field must be GONE. The tracking page must be loaded, with exactly one banner of the locale's
 * kind and none of the other. The wake lock must be held and the reward library's launch line
 * printed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.ad_stir.webview.AdstirMraidView;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import jp.keisan.tatsujin.R;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class LaunchTest extends Game {
    @Test
    public void launchesInJapanese() {
        assertLaunched(Locale.JAPAN, AdstirMraidView.class, AdView.class);
    }

    @Test
    public void launchesInEnglish() {
        assertLaunched(Locale.US, AdView.class, AdstirMraidView.class);
    }

    private void assertLaunched(Locale locale, Class<? extends View> banner, Class<? extends View> otherBanner) {
        AppActivity activity = launch(locale).get();
        ViewGroup frame = frame(activity);

        assertTrue(children(frame, Cocos2dxGLSurfaceView.class).get(0).isFocused());
        assertEquals(View.GONE, children(frame, Cocos2dxEditText.class).get(0).getVisibility());
        assertEquals(activity.getString(R.string.ga_tracking_url), shadowOf(gaWeb(activity)).getLastLoadedUrl());
        // The locale decides a single banner library: one view of its kind and none of the other.
        assertEquals(1, children(frame, banner).size());
        assertEquals(0, children(frame, otherBanner).size());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The launch line names the app's package, jp.keisan.tatsujin.
        assertTrue(printed().contains("CA Reward car-appkey: launch of jp.keisan.tatsujin"));
    }
}
