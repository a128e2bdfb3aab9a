/*
 * Shows the church screen page from a fixed URL in a WebView hosted inside a parent activity.
 * onCreate binds the progress bar and header, then sets up the WebView with client. That client
 * plays rtsp and mp4 links through C.StreamPlay, opens .smil links in an external viewer and loads
 * everything else in place. ChromeClient shows JavaScript alerts as dialogs on the parent
 * activity. The header follows orientation in onCreate, onResume and onConfigurationChanged.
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
import android.view.LayoutInflater;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class Screen extends Activity {
	
	/**
	 * final, so every instance loads the same page.
	 */
	private final String url = "https://smart.ministry-app.example/news/church_screen.asp";
	private WebView webView;
	private ProgressBar progress;
	public FrameLayout topLayout;
	
	/**
	 * onCreate sets this to the newest instance, and the static field keeps it until another
	 * instance replaces it.
	 */
	public static Screen screen;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating through getParent() means this activity has to be started as the child of a
		// parent activity.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.screen, null));
			
		screen = this;
		
		progress = (ProgressBar) findViewById(R.id.screen_progress);
		topLayout = (FrameLayout) findViewById(R.id.screen_topLayout);
		// The portrait and landscape drawables are passed together with the current orientation.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.news_screen, R.drawable.news_screen_land);
		
		webView = (WebView)findViewById(R.id.screen_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient {  //이 서브 클래스를 명시해야 WebView 내부에서 링크를 타고 넘어갈때 새 창이 띄워지지 않고 현재 화면에서 열린다.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Both rtsp and mp4 links reach C.StreamPlay with the parent activity. The order only
        	// matters against .smil: a .smil URL that also contains mp4 goes to StreamPlay.
        	if (url.contains("rtsp")) {
				C.StreamPlay(url, Screen.this.getParent());
			} else if (url.contains("mp4")) {
				C.StreamPlay(url, Screen.this.getParent());
			} else if(url.contains(".smil")) {
				 Uri uri = Uri.parse(url);
				 // Hands the URI to an installed app that handles ACTION_VIEW for it.
				 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				 startActivity(intent);
			} else {
				// Other links load in this same WebView, and returning true tells the WebView not
				// to load the URL a second time.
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
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			
		}
    }
    
	private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
          // Returning true below means the page's script waits until result.confirm() runs from
          // the dialog button, or result.cancel() when the dialog is cancelled.
          new AlertDialog.Builder(getParent())
             .setMessage(message)
             .setPositiveButton("확인", new DialogInterface.OnClickListener() {           
                 public void onClick(DialogInterface dialog, int which) {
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
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.news_screen, R.drawable.news_screen_land);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration with the same portrait and landscape drawables used in
		// onCreate.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.news_screen, R.drawable.news_screen_land);
	}
}
