/*
 * Base class for the tests. Before each test it resets AppActivity's isFirst through reflection
 * and sends System.out into a buffer, and after each test it restores System.out. Helpers launch
 * the activity in a locale, run the main looper, find views in the engine's frame and the content
 * view, and drive the tracking page's JavaScript interface. printed() drains the buffer, so each
 * call sees only output since the previous one.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the real AppActivity for the tests, as a new process of a new install, and hears the
 * lines that the native side and the ad stand-ins print.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Game {
    /**
     * Kept so restoreSystemOut can put the real stream back after the buffer has collected a
     * test's output.
     */
    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void hearPrintedLines() throws Exception {
        // The reset runs before capture in every test, so no isFirst value carries over from an
        // earlier test in the same JVM.
        newProcess();
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
    }

    @After
    public void restoreSystemOut() {
        System.setOut(systemOut);
    }

    /** Statics live as long as the process: a new process starts with isFirst set. */
    static void newProcess() throws Exception {
        Field isFirst = AppActivity.class.getDeclaredField("isFirst");
        // isFirst is private, so reflection opens it; the target is null because the field is
        // static.
        isFirst.setAccessible(true);
        isFirst.setBoolean(null, true);
    }

    /** The lines printed since the last call. */
    String printed() {
        String lines = printed.toString();
        printed.reset();
        return lines;
    }

    /** How many times the line appears in what was printed. */
    static int count(String printed, String line) {
        // The line is used as a regular expression. Limit -1 keeps trailing empty parts, so a
        // match at the very end still counts: "a X b X" split on "X" gives three parts, so two
        // matches.
        return printed.split(line, -1).length - 1;
    }

    static ActivityController<AppActivity> launch(Locale locale) {
        // Set before the activity is built, since the ad setup the tests check differs by the
        // default locale.
        Locale.setDefault(locale);
        // setup() runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup frame(Activity activity) {
        // The engine's frame is the first child of the content view; the GL view, text field and
        // ad views are added to it.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static <T extends View> List<T> children(ViewGroup group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(type.cast(group.getChildAt(i)));
            }
        }
        return found;
    }

    static GAWebView gaWeb(Activity activity) {
        // The tracking WebView sits directly in the content view beside the frame, not inside it.
        return children((ViewGroup) activity.findViewById(android.R.id.content), GAWebView.class).get(0);
    }

    /** Does the tracking page's part: it reports the three weight strings to the app. */
    static void reportWeights(Activity activity, String video, String back, String clear) {
        // The object the app registered as the JavaScript interface named android.
        GAWebView.GAJavascriptInterface page =
                (GAWebView.GAJavascriptInterface) shadowOf(gaWeb(activity)).getJavascriptInterface("android");
        page.videoAdPercent(video);
        page.backAdPercent(back);
        page.clearAdPercent(clear);
        // idle() runs any work the interface calls posted to the main looper before the test goes
        // on.
        idle();
    }
}
