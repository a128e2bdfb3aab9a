/*
 * Shows a fixed worship page, or a URL handed over through the static C.directURL, in a WebView
 * that runs as tab content inside a parent activity. onCreate and onResume both read C.directURL
 * and then clear it, so a URL passed in before the activity starts or while it is paused loads
 * once. The private WebViewClient sorts each link by substring: some go to C.StreamPlay, .smil
 * links go to an external activity, and all others stay in this WebView. The ChromeClient shows
 * JavaScript alerts in a dialog built on the parent activity.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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

public class JoRecently extends Activity implements View.OnClickListener{
	/**
	 * Static handle set in onCreate; JoTabHost reads its topLayout when the device rotates while
	 * tab index 4 is current.
	 */
	public static JoRecently joRecently = null;
	public FrameLayout topLayout=null;
	
	private WebView webView=null;
	private String url=null;
	private ProgressBar progress=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated from the parent activity's context because this activity runs embedded in the
		// tab host; the alert dialog below uses the same parent.
		ViewGroup vg = (ViewGroup) LayoutInflater.from(this.getParent()).inflate(R.layout.jorecently, null);
		setContentView(vg);
		
		joRecently = this;
		Log.e(C.LOG_NAME, "JoRecently : "+C.directURL);
		// Clearing the shared field after reading it stops a later onResume from loading the same
		// URL again.
		if(C.directURL != null){
			url = C.directURL;
			C.directURL = null;
		}else{
			url = "https://smart.ministry.example/sermon/jo_recently_worship.asp";
		}
		
		progress = (ProgressBar)findViewById(R.id.jorecently_progress);
		topLayout = (FrameLayout)findViewById(R.id.jorecently_topLaout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		
		webView = (WebView)findViewById(R.id.jorecently_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
	}
	
	private class client extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// streams go to the player, .smil links to an external viewer
			if(url.contains("rtsp")){
				// The checks are substring tests in this order, so a URL that contains both rtsp
				// and mp4 takes this first branch; both branches make the same call.
				C.StreamPlay(url, JoRecently.this.getParent());	
			}else if(url.contains("mp4")){
				C.StreamPlay(url, JoRecently.this.getParent());
			}else if(url.contains(".smil")){
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}else{
				view.loadUrl(url);
			}
			
			// Returning true for every URL keeps WebView from loading it on its own; only the
			// final else branch loads it into this view.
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
			// The dialog is built on the parent activity, which owns the window; the button
			// confirms the result and a cancel, such as the back key, cancels it, and either one
			// releases the waiting script.
			new AlertDialog.Builder(JoRecently.this.getParent()).setMessage(message)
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
		// Reapplies the header image for the current orientation each time the activity resumes,
		// so it matches even if the orientation changed while it was paused.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		// A URL set in the shared field while this activity was paused is loaded here and cleared
		// so it is not used twice.
		if(C.directURL != null){
			url = C.directURL;
			C.directURL = null;
			webView.loadUrl(url);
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
		// Swaps the header to the portrait or landscape drawable for the new configuration.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
	}
}
