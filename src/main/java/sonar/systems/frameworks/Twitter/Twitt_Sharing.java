/*
 * Wraps one activity to show a share dialog and, through shareToTwitter, to send an image
 * ACTION_SEND intent with text and a file URI to the package com.twitter.android.
 */
package sonar.systems.frameworks.Twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the Twitter share dialog and hands the text and image it posts to the Twitter app.
 */
public class Twitt_Sharing {
    private final Activity activity;

    public Twitt_Sharing(Activity activity) {
        this.activity = activity;
    }

    public void share(String text, String imagePath) {
        new TwitterDialogSharing(activity, this, text, imagePath).show();
    }

    public void shareToTwitter(String text, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Uri.fromFile builds a file URI without checking that the file exists, so a path with no
        // file is still sent as the stream.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        intent.setPackage("com.twitter.android");
        activity.startActivity(intent);
    }
}
