/*
 * Shows a dialog holding a WebView that loads an ad URL from resources. The dialog has no title,
 * is full screen, has a transparent background and cannot be cancelled, so the back key does not
 * close it and the close button is the only way out that is set up here. Links whose host differs
 * from the ad URL's host, ignoring case, are opened by an external app through ACTION_VIEW. Each
 * call to show builds and shows a new dialog.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import java.net.MalformedURLException;
import java.net.URL;

import jp.keisan.tatsujin.R;

public class WebViewAdDialog {
	
	/**
	 * A private constructor, so the class is used only through the static show.
	 */
	private WebViewAdDialog()
	{ }
	
	@SuppressLint("SetJavaScriptEnabled")
	public static void show(final Activity activity)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View v = inflater.inflate(R.layout.webview_ad_dialog, null);
		final Dialog d = new AlertDialog.Builder(activity)
			.setView(v)
			.setCancelable(false)
			.create();
		
		// requestFeature must run before the window's content is installed, which happens when the
		// dialog is shown, so these window calls come before d.show().
		d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		final WebView web = v.findViewById(R.id.webview_ad);
		
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		web.setHorizontalScrollBarEnabled(false);
		web.setVerticalScrollBarEnabled(false);
		
		final String jisha_url = activity.getString(R.string.jisha_ad_url);
		web.loadUrl(jisha_url);
		// Links whose host differs from the ad URL's host, ignoring case, are sent to an external
		// app through ACTION_VIEW and not loaded here; same-host links stay in this view.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// アプリ内ブラウザを使わせない
				try {
					URL u = new URL(jisha_url);
					URL toUrl = new URL(url);
					String host = u.getHost();
					String toHost = toUrl.getHost();
					
					if (!host.equalsIgnoreCase(toHost)) {
						Uri goUrl = Uri.parse(url);
						Intent i = new Intent(Intent.ACTION_VIEW, goUrl);
						activity.startActivity(i);
						return true;
					}
				}
				catch (MalformedURLException e) {
					// A URL whose scheme java.net.URL does not know lands here, and the method
					// returns false, so the view loads that link itself.
					e.printStackTrace();
				}
				return false;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// アプリ内ブラウザを使わせない
				try {
					URL u = new URL(jisha_url);
					URL toUrl = new URL(url);
					String host = u.getHost();
					String toHost = toUrl.getHost();
					
					if (!host.equalsIgnoreCase(toHost)) {
						// Here the load has already begun, so it is stopped before being handed to
						// the external app, and super is not called for it.
						view.stopLoading();
						Uri goUrl = Uri.parse(url);
						Intent i = new Intent(Intent.ACTION_VIEW, goUrl);
						activity.startActivity(i);
						return;
					}
				}
				catch (MalformedURLException e) {
					e.printStackTrace();
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		
		// ボタン処理設定
		ImageButton closeButton = v.findViewById(R.id.webview_ad_close_btn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With cancelling disabled, this listener is the only dismissal set up here.
				d.dismiss();
			}
		});
		
		d.show();
	}
}
