/*
 * Checks the share flow end to end. A static share call opens a dialog with an image preview and
 * the given text. Share posts the user's edit, closes the dialog and starts an ACTION_SEND intent
 * to the service's app. shareEdited handles the dialog and returns the intent for each service's
 * checks, while screenshot writes a small PNG to share.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import jp.keisan.tatsujin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends Game {
    @Test
    public void facebookPostsTheEditedCaption() throws Exception {
        AppActivity activity = launch(Locale.US).get();
        // Called from the UI thread, runOnUiThread runs the share at once, so the dialog is ready
        // on the next line.
        AppActivity.shareOnFacebook("My score", screenshot(activity).getPath());

        Intent post = shareEdited(activity, true);
        assertEquals("com.facebook.katana", post.getPackage());
        assertEquals("text/plain", post.getType());
        // The edited text replaces the given caption, and this intent carries no image.
        assertEquals("Edited", post.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterPostsTheEditedTextWithTheImage() throws Exception {
        AppActivity activity = launch(Locale.US).get();
        File image = screenshot(activity);
        AppActivity.shareOnTwitter("My score", image.getPath());

        Intent post = shareEdited(activity, true);
        assertEquals("com.twitter.android", post.getPackage());
        assertEquals("Edited", post.getStringExtra(Intent.EXTRA_TEXT));
        // The stream is the file URI of the path handed to shareOnTwitter.
        assertEquals(Uri.fromFile(image), post.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingImageStillOpensAndSharesAndCancelPostsNothing() {
        AppActivity activity = launch(Locale.US).get();
        File missing = new File(activity.getFilesDir(), "missing.png");
        AppActivity.shareOnTwitter("My score", missing.getPath());
        // With no file at the path the preview has no bitmap, yet Share still sends the file URI.
        assertEquals(Uri.fromFile(missing), shareEdited(activity, false).getParcelableExtra(Intent.EXTRA_STREAM));

        AppActivity.shareOnFacebook("My score", missing.getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and starts no activity.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Checks the dialog's preview and text, edits the text, taps Share and returns the post. */
    private static Intent shareEdited(AppActivity activity, boolean hasPreview) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView preview = dialog.findViewById(R.id.imgShare);
        // The cast expects a BitmapDrawable even when it holds no bitmap; a preview is present
        // only when the image loaded.
        assertEquals(hasPreview, ((BitmapDrawable) preview.getDrawable()).getBitmap() != null);
        EditText text = dialog.findViewById(R.id.txtShare);
        assertEquals("My score", text.getText().toString());
        // Editing before Share shows the posted text is read from the field when Share is tapped.
        text.setText("Edited");
        dialog.findViewById(R.id.btnShare).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity also removes the intent, so a later call sees only activities
        // started after it.
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, post.getAction());
        return post;
    }

    private static File screenshot(AppActivity activity) throws Exception {
        File image = new File(activity.getFilesDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4 by 4 ARGB_8888 bitmap saved as PNG gives a real image file for the preview; PNG
            // ignores the quality of 100.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }
}
