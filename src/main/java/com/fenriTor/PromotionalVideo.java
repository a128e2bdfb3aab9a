/*
 * Shows a video page in a WebView and picks one of four server pages from C.deviceHeight. The
 * layout and the alert dialogs both come from the parent activity returned by getParent().
 * onCreate chooses the URL, then UIInit binds the progress bar and header, and then WebViewInit
 * attaches the two clients and loads the page. The client sends rtsp, mp4 and .smil links out of
 * the WebView and loads every other link in place, while ChromeClient turns JavaScript alerts into
 * dialogs. The header image follows orientation in onCreate, onResume and onConfigurationChanged.
 */
package com.fenriTor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PromotionalVideo extends Activity {
	
	/**
	 * onCreate always replaces this initial value, because its height checks end in an else that
	 * covers every height.
	 */
	private String url = "https://smart.ministry-app.example/churchinfo/video_main.asp";
	/**
	 * onCreate sets this to the newest instance, and the static field keeps it until another
	 * instance replaces it.
	 */
	public static PromotionalVideo promotionalVideo;
	private WebView webView;
	private ProgressBar progress;
	/**
	 * onResume and onConfigurationChanged read this again, so both need UIInit to have run first.
	 */
	public FrameLayout topLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because it inflates through getParent(), this activity has to be started as the child of
		// a parent activity.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.promotionalvideo, null));
			
		promotionalVideo = this;
		
		//480, 800, 1024, 1280 높이별 분기 처리
		if(C.deviceHeight <= 480) {
			url = "https://smart.ministry-app.example/churchinfo/video_main.asp";
		} else if(C.deviceHeight <= 800) {
			url = "https://smart.ministry-app.example/churchinfo/video_main_800.asp";
		} else if(C.deviceHeight <= 1024) {
			url = "https://smart.ministry-app.example/churchinfo/video_main_1024.asp";
		} else {
			url = "https://smart.ministry-app.example/churchinfo/video_main_1280.asp";
		}
		
		// By now url matches the device height. Up to 480 gives the base page, 481–800 the _800
		// page, 801–1024 the _1024 page and above 1024 the _1280 page.
		UIInit();
		// This runs after UIInit because the page callbacks use progress, which UIInit assigns.
		WebViewInit(url);
	}
	
	private void UIInit() {
		progress = (ProgressBar) findViewById(R.id.promotionalvideo_progress);
		
		topLayout = (FrameLayout) findViewById(R.id.promotionalvideo_topLayout);
		// The portrait and landscape drawables are passed as a pair, together with the current
		// orientation.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.churchinfo_video, R.drawable.churchinfo_video_land);
	}
	
	private void WebViewInit(String url) {
		webView = (WebView)findViewById(R.id.promotionalvideo_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		// With this client set, link clicks go through shouldOverrideUrlLoading below instead of
		// leaving the app.
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("rtsp")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					// Hands the URI to any installed app that handles ACTION_VIEW for it.
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app handles this scheme; stay on the current page.
				}
			} else if (url.contains("mp4")) {
				// The parent activity is passed here, not this one, which matches where the layout
				// was inflated.
				C.StreamPlay(url, PromotionalVideo.this.getParent());
			} else if(url.contains(".smil")) {
					 Uri uri = Uri.parse(url);
					 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					 startActivity(intent);
			} else {
				// Returning true together with this loadUrl keeps ordinary links in the same
				// WebView.
				view.loadUrl(url);
			}
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Paired with the true passed in onPageStarted, so the two calls bracket each page
			// load.
			C.ProgressControl(progress, false);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}

	}
	
	private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
          // Returning true below tells the WebView the alert is handled. The page's script waits
          // until result.confirm() runs from the button, or result.cancel() when the dialog is cancelled.
          new AlertDialog.Builder(getParent())
             .setMessage(message)
             .setPositiveButton("확인", new DialogInterface.OnClickListener() {           
                 public void onClick(DialogInterface dialog, int which) {
                   // Lets the page's script continue after the user taps the button.
                   result.confirm();
                 }
             })
             .setCancelable(true)
             .setOnCancelListener(new DialogInterface.OnCancelListener() {
                 public void onCancel(DialogInterface dialog) {
                   result.cancel();
                 }
             })
             .create()
             .show();
          
           return true;
        };
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        	return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	super.onProgressChanged(view, newProgress);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the header for the current orientation each time the activity comes back to
		// the foreground.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.churchinfo_video, R.drawable.churchinfo_video_land);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape or portrait match no case and leave the background as
		// it was.
		switch(newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			topLayout.setBackgroundResource(R.drawable.churchinfo_video_land);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			topLayout.setBackgroundResource(R.drawable.churchinfo_video);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Only defers to the default back handling.
		super.onBackPressed();
	}
}
