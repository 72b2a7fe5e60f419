/*
 * Shows a cancelable dialog that previews a prepared message and image and lets the user edit the
 * message before posting it through the supplied Facebook object. The view fields are set only in
 * onCreate, so click handling relies on that having run first. Either button closes the dialog.
 */
package sonar.systems.frameworks.Facebook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import jp.keisan.tatsujin.R;

public class FacebookDialogSharing extends Dialog implements View.OnClickListener{ 
	private Button btnShare, btnCancel;
	private EditText txtTextShare;
	private ImageView imgImageShare;
	
	private final String textShare,imagePath;
	private Facebook facebook = null;
	
	
	public FacebookDialogSharing(Context context, Facebook  facebook,String textShare, String imagePath) {
		// Cancelable is true, so a back press closes the dialog without sharing, and no cancel
		// listener is attached.
		super(context,true,(DialogInterface.OnCancelListener) null);  
		this.facebook = facebook;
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
		imgImageShare  = findViewById(R.id.imgShare);
		
		// gắn sự kiện 
		btnShare.setOnClickListener(this);
		btnCancel.setOnClickListener(this);   
		
		// BitmapFactory.decodeFile returns null for a missing or undecodable path, which leaves
		// the preview blank instead of throwing.
		imgImageShare.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        
        txtTextShare.setText(textShare);
	}

	@Override 
	public void onClick(View v) {
		// Dismissing before the button check closes the dialog for both buttons, so cancel needs
		// no branch of its own.
		dismiss();  
		if (v == btnShare) {   
			shareImageAndMessage();	
		}
	}
	
	private void shareImageAndMessage() {
		// Only the edited text reaches shareApi; imagePath is used here just for the preview.
		facebook.shareApi(txtTextShare.getText().toString());
	}
	
	
}
