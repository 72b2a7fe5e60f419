/*
 * Presents a cancelable dialog that previews an image file and prefilled tweet text, lets the user
 * edit the text, and passes both to the supplied Twitt_Sharing object when the share button is
 * pressed. onCreate must run before any click so the view fields are set. Every click closes the
 * dialog, and only the share button goes on to post.
 */
package sonar.systems.frameworks.Twitter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import jp.keisan.tatsujin.R;

public class TwitterDialogSharing extends Dialog implements View.OnClickListener {
    private Button btnShare, btnCancel;
    private EditText txtTextShare;
    private ImageView imgImageShare;

    private final String textShare, imagePath;
    private Twitt_Sharing twitterSharing;
    
    protected TwitterDialogSharing(Context context, Twitt_Sharing twitterSharing, String textShare,
            String imagePath) {
        // Cancelable with no cancel listener, so a back press just closes the dialog and nothing
        // is posted.
        super(context, true, (DialogInterface.OnCancelListener) null);
        this.twitterSharing = twitterSharing;
        this.textShare = textShare;
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharing);

        // khởi tạo
        btnShare = findViewById(R.id.btnShare);
        btnCancel = findViewById(R.id.btnCancel);
        txtTextShare = findViewById(R.id.txtShare);
        imgImageShare = findViewById(R.id.imgShare);

        // gắn sự kiện
        btnShare.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // A null bitmap from an unreadable path blanks the preview without stopping the dialog.
        imgImageShare.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        txtTextShare.setText(textShare);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the button check, so cancel closes the dialog with no extra code.
        dismiss();
        if (v == btnShare) {
            shareImageAndMessage();
        }
    }

    /**
     * The text field is read at click time, so edits made in the dialog replace the original
     * textShare in the tweet.
     */
    private void shareImageAndMessage(){
        // The tweet carries the user's edited text; the file is sent even if the preview failed
        // to decode.
        twitterSharing.shareToTwitter(txtTextShare.getText().toString(), new File(imagePath));
    }

}
