/*
 * Shows a church worship information page in a WebView hosted inside a parent activity. onCreate
 * inflates the layout from the parent's context and takes a one-shot address from
 * C.worshipDirectURL, falling back to the default page. UIInit then sets the header image, and
 * WebViewInit loads the address. Links carrying both week_num and category open ShowJubo with the
 * URL, while all other links load in place. JavaScript alerts become native dialogs on the parent
 * activity.
 */
package com.fenriTor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WorshipInfo extends Activity{
	/**
	 * Assigned in onCreate, so it points at the most recently created instance.
	 */
	public static WorshipInfo worshipInfo;	
	private ProgressBar progress;	
	private WebView webView;	
	private String url = null;
	public FrameLayout topLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the parent activity's context rather than this activity's, the same parent
		// that is later used for alert dialogs.
		LayoutInflater mInflater = LayoutInflater.from(getParent());
		View view = mInflater.inflate(R.layout.worshipinfo, null);
		setContentView(view);
		Log.e(C.LOG_NAME, "worshipinfo onCreate : " + C.worshipDirectURL);
		
		worshipInfo = this;
		
		// a pending direct link is used once, then cleared
		if (C.worshipDirectURL != null) {
			url = C.worshipDirectURL;
			// For example, a link stored by another screen opens here once, and the next onCreate
			// with no new value shows the default page.
			C.worshipDirectURL = null;
		} else {
			url = "https://smart.sermons.example/churchinfo/worshipinfo.asp";
		}		
		
		UIInit();
		WebViewInit(url);
	}	
	
	private void UIInit() {
		progress = (ProgressBar) findViewById(R.id.worshipinfo_progress);
		topLayout = (FrameLayout) findViewById(R.id.worshipinfo_topLayout);
	
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.churchinfo_worshipinfo, R.drawable.churchinfo_worshipinfo_land);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void WebViewInit(String url) {
		webView = (WebView) findViewById(R.id.worshipinfo_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();	
		webView.loadUrl(url);
	}
	
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "worship onResume");
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.churchinfo_worshipinfo, R.drawable.churchinfo_worshipinfo_land);
		Log.e(C.LOG_NAME, "worship onResume : " + C.directURL);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sets the background directly instead of going through C. Any orientation value other
		// than portrait or landscape leaves the current image unchanged.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			topLayout.setBackgroundResource(R.drawable.churchinfo_worshipinfo);
			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			topLayout.setBackgroundResource(R.drawable.churchinfo_worshipinfo_land);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();		
	}	
	
	private class client extends WebViewClient {		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both substrings must be present; a URL with week_num but no category loads in this
			// WebView instead. C.JUBO_FLAG is set before ShowJubo starts, and the full link
			// travels as the url extra.
			if (url.contains("week_num") && url.contains("category")) {
				C.JUBO_FLAG = true;
				Intent intent = new Intent(WorshipInfo.this, ShowJubo.class);
				intent.putExtra("url", url);
				WorshipInfo.this.startActivity(intent);
			} else {
				// Loading through view.loadUrl and then returning true keeps ordinary navigation
				// inside this WebView.
				view.loadUrl(url);
			}			
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Paired with the false call in onPageFinished, so the two calls bracket each load.
			C.ProgressControl(progress, true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}
	}
	
	private class ChromeClient extends WebChromeClient {		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {			
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// Handled as in WordsHome: the button confirms the JsResult and cancelling the dialog
			// cancels it, so the page's alert() call is always released.
			new AlertDialog.Builder(WorshipInfo.this.getParent())
			.setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			})
			.setCancelable(true)
			.create().show();
			return true;
		}
	}
}
