/*
 * A WebView that loads a URL from a string resource with JavaScript on and reads three values back
 * from the page. After each page finishes without a reported error, three javascript: URLs call
 * page functions and pass their results to the bridge registered as "android". Each bridge method
 * posts its value through mHandler, which stores it in a string field that the getters return. The
 * fields stay empty until loadGATracking has run, a page has finished and its script has called
 * back.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.keisan.tatsujin.R;

@SuppressLint("SetJavaScriptEnabled")
public class GAWebView extends WebView {
	private String mUrl = "";
	
	/**
	 * Bound to the thread that constructs the view, so values from the bridge, which WebView calls
	 * on another thread, are written on that thread.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * These are assigned only inside the posted runnables, so a failed load leaves the previous
	 * values in place.
	 */
	private String videoAdPercentStr = "";
	private String backAdPercentStr = "";
	private String clearAdPercentStr = "";
	
	@SuppressLint("JavascriptInterface")
	public GAWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		
		// javascript有効化
		settings.setJavaScriptEnabled(true);
		// javascript呼び出し用コールバック定義
		addJavascriptInterface(new GAJavascriptInterface(), "android");
		
		// webviewclient
		setWebViewClient(new LocalWebViewClient());
		
		mUrl = context.getString(R.string.ga_tracking_url);
	}
	
	@SuppressLint("JavascriptInterface")
	public void loadGATracking() {
		loadUrl(mUrl);
	}
	
	public String getVideoAdPercentStr() {
		return videoAdPercentStr;
	}

	public String getBackAdPercentStr() {
		return backAdPercentStr;
	}

	public String getClearAdPercentStr() {
		return clearAdPercentStr;
	}

	private class LocalWebViewClient extends WebViewClient
	{
		/**
		 * Cleared when a page starts or a link is followed, and set by onReceivedError, so
		 * onPageFinished skips the script calls for a failed page.
		 */
		private boolean isError = false;
		 
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isError = false;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			isError = false;
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// 読み込み完了を拾う
			if(isError) { 
				return;
			}
			// Each javascript: URL below runs one page function and hands its return value to the
			// bridge method of the same name; if the page lacks that function, the call throws in
			// the page and the field keeps its old value.
			DebugLog.d("url "+ url);
			// javascriptでコールバック処理を呼ぶ
			loadUrl("javascript:android.videoAdPercent(videoAdPercent())");
			loadUrl("javascript:android.backAdPercent(backAdPercent())");
			loadUrl("javascript:android.clearAdPercent(clearAdPercent())");
			
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			isError = true;
		}
	}
	
	// javascriptからのコールバックを設定したクラス
	public class GAJavascriptInterface {
		@JavascriptInterface
		public void videoAdPercent(final String value) {
			// Posting rather than assigning here keeps every write to the fields on the handler's
			// thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					DebugLog.d("videoAdPercent" + value);
					videoAdPercentStr = value;
				}
			});
		}

		@JavascriptInterface
		public void backAdPercent(final String value){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					DebugLog.d("backAdPercent" + value);
					backAdPercentStr = value;
				}
			});
		}
		
		@JavascriptInterface
		public void clearAdPercent(final String value){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					DebugLog.d("clearAdPercent" + value);
					clearAdPercentStr = value;
				}
			});
		}
	}
}
