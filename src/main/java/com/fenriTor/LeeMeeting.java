/*
 * Shows one fixed meeting page in a WebView embedded as tab content and keeps every navigation
 * inside that view. A header image chosen by orientation is applied in onCreate, onResume and
 * onConfigurationChanged. Once C.LOGIN_FLAG is set, the first onResume that sees it reloads the
 * page one time. JavaScript alerts appear in a dialog on the parent activity.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LeeMeeting extends Activity implements View.OnClickListener{
	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static LeeMeeting leeMeeting=null;
	public FrameLayout topLayout=null;
	
	private WebView webView=null;
	private ProgressBar progress=null;
	
	private final String url = "https://smart.ministry.example/sermon/lee_meeting.asp";
	/**
	 * True until the first onResume that sees C.LOGIN_FLAG set, which limits the reload to once
	 * per instance.
	 */
	private boolean refreshFlag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated from the parent activity's context because this activity runs embedded as tab
		// content; the alert dialog uses the same parent.
		ViewGroup vg = (ViewGroup) LayoutInflater.from(this.getParent()).inflate(R.layout.leemeeting, null);
		setContentView(vg);
		
		leeMeeting = this;
		
		progress = (ProgressBar)findViewById(R.id.leemeeting_progress);
		
		topLayout = (FrameLayout)findViewById(R.id.leemeeting_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
		
		webView = (WebView)findViewById(R.id.leemeeting_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		
		webView.requestFocus();
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, whatever its scheme, loads in this WebView; returning true stops WebView
			// from handling it again.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// C.ProgressControl gets false on each page finish and true on each page start.
			C.ProgressControl(progress, false);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}
	
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// Returning true suppresses WebView's own alert. The script stays blocked until the
			// button calls result.confirm() or the dialog is cancelled.
			new AlertDialog.Builder(LeeMeeting.this.getParent()).setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setCancelable(true)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			})
			.create().show();
			return true;
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the header for the current orientation on every resume, so it matches even if
		// the orientation changed while paused.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
		
		// reload once after login
		if(C.LOGIN_FLAG){
			// On the first resume with C.LOGIN_FLAG set, the page reloads. That includes the
			// resume right after onCreate if the user is already logged in, which then loads url a
			// second time.
			if(refreshFlag){
				webView.loadUrl(url);
			}
			// Cleared inside the login branch but outside the inner check, so resumes while logged
			// out keep the reload pending.
			refreshFlag = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Swaps the header to the portrait or landscape drawable for the new configuration, using
		// the same pair as onCreate.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
	}
}
