/*
 * Shows a web page in a WebView inside a parent activity, and reloads it on resume when another
 * screen has left a new address in C's shared static fields. Every navigation is intercepted:
 * stream links go to C.StreamPlay or an external viewer, and the rest load in the same WebView.
 * Page start and finish toggle one progress bar, and JavaScript alerts become dialogs on the
 * parent activity.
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

/**
 * TV news page of NewsTabHost's "tvnews" tab, shown in a WebView inside a parent activity. A
 * pending C.directURL, or a C.TVNEWS_URL that News hands over with C.TVNEWS_FLAG, replaces the
 * default page.
 */
public class TvNews extends Activity {
	
	/**
	 * Default page, kept when neither pending value is set.
	 */
	private String url = "https://smart.ministry-app.example/news/tv_news_android.asp";
	private WebView webView;
	private ProgressBar progress;
	public FrameLayout topLayout;
	
	/**
	 * Public and static; it is set in onCreate and not cleared anywhere in this class.
	 */
	public static TvNews tvNews;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating with getParent() means this activity must run embedded in a parent activity,
		// such as tab content.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.tvnews, null));
			
		// Static handle to the latest instance; each onCreate overwrites it.
		tvNews = this;
		
		progress = (ProgressBar) findViewById(R.id.tvnews_progress);
		topLayout = (FrameLayout) findViewById(R.id.tvnews_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.news_tvnews, R.drawable.news_tvnews_land);
		
		webView = (WebView)findViewById(R.id.tvnews_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		
		// Each pending value is used once: C.directURL is set to null, C.TVNEWS_FLAG to false.
		if(C.directURL != null){
			url = C.directURL;
			C.directURL = null;
		}else if(C.TVNEWS_FLAG){
			url = C.TVNEWS_URL;
			C.TVNEWS_FLAG = false;
		}
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// These are substring tests taken in order, so a URL with both "mp4" and ".smil"
        	// matches "mp4" first and goes to C.StreamPlay, not the external viewer.
        	if (url.contains("rtsp")) {
				// The parent activity is passed as the context because this one is embedded.
				C.StreamPlay(url, TvNews.this.getParent());
			} else if (url.contains("mp4")) {
				C.StreamPlay(url, TvNews.this.getParent());
			} else if(url.contains(".smil")) {
				 Uri uri = Uri.parse(url);
				 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				 startActivity(intent);
			} else {
				view.loadUrl(url);
			}
            // Returning true stops the WebView's own navigation, which is why the last branch
            // loads ordinary pages itself.
            return true;
        }
        
        @Override
		public void onPageFinished(WebView view, String url) {
			// The progress bar is shown in onPageStarted and hidden here, once per page load.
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
          // Returning true below marks the alert as handled, so the page waits until OK confirms
          // the result or a cancel cancels it.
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
		// Redone on each resume, since the orientation may have changed while the activity was
		// paused.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.news_tvnews, R.drawable.news_tvnews_land);
		// The tab may already exist when a new value is set, so the check is repeated here.
		if(C.directURL != null){
			// Only one pending value is taken per resume. If both are set, C.directURL loads now
			// and C.TVNEWS_FLAG stays true until the next onResume or onCreate.
			url = C.directURL;
			C.directURL = null;
			webView.loadUrl(url);
		}else if(C.TVNEWS_FLAG){
			url = C.TVNEWS_URL;
			C.TVNEWS_FLAG = false;
			webView.loadUrl(url);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Swaps the top background between the portrait and landscape drawables for the new
		// orientation.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.news_tvnews, R.drawable.news_tvnews_land);
	}
}
