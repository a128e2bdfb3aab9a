/*
 * Shows the recent-worship page in a WebView and turns its links into app screens instead of web
 * pages. A link containing jo or lee starts the tab host of that name with tabId set to Recently.
 * An etc_sermon link opens EtcSermonList inside RecentlyWorshipGroup, which adds that screen to
 * the group's history. The WebView never loads a clicked link itself. The header background
 * follows orientation at creation and on configuration changes.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class RecentlyWorship extends Activity {
	
	/**
	 * Static, so reading it through the class gives the header of the most recently created
	 * instance.
	 */
	public static FrameLayout topLayout;
	private ProgressBar mProgressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Inflated through getParent(), which RecentlyWorshipGroup supplies by starting this
        // activity through its LocalActivityManager.
        setContentView(LayoutInflater.from(getParent()).inflate(R.layout.recently_worship, null));
        
        topLayout = (FrameLayout) findViewById(R.id.recently_toplayout);        
        // The portrait and landscape drawables are given as a pair together with the current
        // orientation.
        C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_recently_worship, R.drawable.sermon_recently_worship_land);
        
        WebView webView1 = (WebView) findViewById(R.id.recently_webView);
        mProgressBar = (ProgressBar) findViewById(R.id.recently_progress);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setWebChromeClient(new ChromeClient());
        webView1.setWebViewClient(new client());
        webView1.setVerticalScrollBarEnabled(false);
        webView1.setHorizontalScrollBarEnabled(false);
        webView1.requestFocus();
        webView1.loadUrl("https://smart.ministry-app.example/sermon/recently_worship_new.asp");
        webView1.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient {
		 
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// These substring tests run in order. A URL holding both jo and lee goes to JoTabHost,
        	// and so does any URL with jo anywhere in its path or query.
        	if(url.contains("jo")) {
        		// With CLEAR_TOP, if the tab host is already running in the task, the activities
        		// above it are closed and this intent is delivered to it.
        		Intent intent = new Intent(RecentlyWorship.this, JoTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		intent.putExtra("tabId", "Recently");
        		startActivity(intent);
        	} else if(url.contains("lee")) {
        		Intent intent = new Intent(RecentlyWorship.this, LeeTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		intent.putExtra("tabId", "Recently");
        		startActivity(intent);
        	} else if(url.contains("etc_sermon")) {
	        	Intent intent = new Intent(RecentlyWorship.this, EtcSermonList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	intent.putExtra("url", url);
	    		// EtcSermonList is started under the id setting in the group's
	    		// LocalActivityManager, with the link passed as the url extra. replaceView then
	    		// pushes its decor view, so the group's back() can return to this screen.
	    		View view1 = RecentlyWorshipGroup.group.getLocalActivityManager().startActivity("setting", intent).getDecorView();
	    		RecentlyWorshipGroup.group.replaceView(view1);
        	}
            // Because true is returned for every URL, a link that matches none of the three tests
            // is dropped and the page stays where it is.
            return true;
        }
        @Override
		public void onPageFinished(WebView view, String url) {
			// Paired with the true passed in onPageStarted, so the two calls bracket each page
			// load.
			C.ProgressControl(mProgressBar, false);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(mProgressBar, true);
		}
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }
	
	private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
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
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration with the same portrait and landscape drawables used in
		// onCreate.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_recently_worship, R.drawable.sermon_recently_worship_land);
	}
}
