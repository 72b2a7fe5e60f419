/*
 * Wraps one activity to show a share dialog and, through shareApi, to send a plain-text
 * ACTION_SEND intent to the package com.facebook.katana.
 */
package sonar.systems.frameworks.Facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the Facebook share dialog and hands the caption it posts to the Facebook app.
 */
public class Facebook {
    private final Activity activity;

    public Facebook(Activity activity) {
        this.activity = activity;
    }

    public void share(String text, String imagePath) {
        new FacebookDialogSharing(activity, this, text, imagePath).show();
    }

    public void shareApi(String caption) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the caption is sent; the image path given to share never reaches this intent.
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        // Pinning the package skips the chooser; startActivity throws ActivityNotFoundException if
        // nothing in that package handles the intent.
        intent.setPackage("com.facebook.katana");
        activity.startActivity(intent);
    }
}
