/*
 * Derives a three-state foreground flag from the activity lifecycle. The start and stop callbacks
 * registered in onCreate keep a count of started activities and move the flag. Other code reads
 * the flag with getAppStatus and acknowledges a return with changeAppStatusToForeground. All state
 * lives in two fields of the one Application instance, and only those callbacks and the two
 * methods touch it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app is in front by counting its started activities: none started makes it
 * BACKGROUND, and an activity starting after that makes it RETURNED_TO_FOREGROUND until
 * changeAppStatusToForeground() is called.
 */
public class AppContext extends Application {
    public enum AppStatus {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    /**
     * Starts as FOREGROUND, so a cold launch is never reported as a return; only a stop that
     * brings the count to zero can make it BACKGROUND.
     */
    private AppStatus appStatus = AppStatus.FOREGROUND;
    /**
     * Counts activities between onStart and onStop; it reaches zero only when the last started one
     * stops.
     */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                // Only a start after BACKGROUND marks a return; a start while FOREGROUND or
                // already RETURNED_TO_FOREGROUND leaves the status as it is.
                if (appStatus == AppStatus.BACKGROUND) {
                    appStatus = AppStatus.RETURNED_TO_FOREGROUND;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0) {
                    appStatus = AppStatus.BACKGROUND;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    /**
     * Until this is called after a return, getAppStatus keeps reporting RETURNED_TO_FOREGROUND.
     */
    public void changeAppStatusToForeground() {
        appStatus = AppStatus.FOREGROUND;
    }
}
