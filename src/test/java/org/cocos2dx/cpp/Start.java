/*
 * Finds the launcher activity from the package manager's launch intent and builds it with that
 * intent through create, start, resume and visible. It then prints the chosen locale and each
 * child view of the frame with its visibility. It asserts nothing, so it passes whenever the
 * launch throws nothing.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game under Robolectric the way Android does: the launcher activity of the manifest is
 * created, started and resumed; then the views of the engine's frame are printed. The README's
 * start command runs it; -Dstart.locale=ja starts it in Japanese, anything else in English.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Any value other than exactly "ja", including none, gives Locale.US.
        Locale.setDefault("ja".equals(System.getProperty("start.locale")) ? Locale.JAPAN : Locale.US);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the launcher class; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // Unlike Game.launch, this skips postCreate and passes the launch intent, so the activity
        // receives the intent a launcher would send.
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();
        System.out.println("Started " + launcher.getName() + " in " + Locale.getDefault());
        ViewGroup frame = Game.frame(activity);
        for (int i = 0; i < frame.getChildCount(); i++) {
            View view = frame.getChildAt(i);
            // Any value other than VISIBLE or INVISIBLE prints as gone.
            String visibility = view.getVisibility() == View.VISIBLE ? "visible"
                    : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
            System.out.println("  " + view.getClass().getName() + ": " + visibility);
        }
    }
}
