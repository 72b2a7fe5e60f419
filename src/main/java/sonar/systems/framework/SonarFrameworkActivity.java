/*
 * Bridges static share calls into the live activity. onCreate records the instance and builds one
 * Facebook and one Twitt_Sharing helper bound to it. The static methods then post that helper's
 * share onto the UI thread.
 */
package sonar.systems.framework;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import sonar.systems.frameworks.Facebook.Facebook;
import sonar.systems.frameworks.Twitter.Twitt_Sharing;

/**
 * The engine's activity with the framework's sharing: the game's static calls open the share
 * dialogs on the UI thread.
 */
public class SonarFrameworkActivity extends Cocos2dxActivity {
    /**
     * Static so the static share methods can reach the last created activity; it is null until
     * onCreate runs, so sharing must come after that.
     */
    private static SonarFrameworkActivity sonarActivity = null;

    private Facebook facebook = null;
    private Twitt_Sharing twitter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sonarActivity = this;
        facebook = new Facebook(this);
        twitter = new Twitt_Sharing(this);
    }

    public static void shareOnFacebook(final String text, final String imagePath) {
        // Posting through runOnUiThread lets callers on any thread share, since share builds and
        // shows a dialog.
        sonarActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sonarActivity.facebook.share(text, imagePath);
            }
        });
    }

    public static void shareOnTwitter(final String text, final String imagePath) {
        sonarActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sonarActivity.twitter.share(text, imagePath);
            }
        });
    }
}
