/*
 * Holds a sermon home page and a worship search page in two stacked WebViews and shows one at a
 * time. onCreate picks the home URL from C.deviceHeight, loads both pages up front and hides the
 * search view and both header buttons. The buttons appear only after a page whose URL contains
 * "WEEKSERMON" finishes loading. onClick and onBackPressed use the same swap between the views,
 * and onPause reloads the home page and hides the buttons again. The static churchMain field
 * exposes the running instance.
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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class ChurchMain extends Activity implements View.OnClickListener{
	
	public static ChurchMain churchMain;

	public FrameLayout topLayout;
	
	private WebView webView;
	private WebView webViewSearch;
	private ImageButton backBtn;
	private ImageButton searchBtn;
	
	private ProgressBar progress;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates with the parent activity's context, so this screen expects to run embedded in a
		// host activity.
		setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.church_main, null));
		
		churchMain = this;
		
		backBtn = (ImageButton) findViewById(R.id.sundayworship_backbtn);
		searchBtn = (ImageButton) findViewById(R.id.sundayworship_searchbtn);
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		
		// pick the page variant that fits the screen height
		if (C.deviceHeight <= 800) {
			churchMain_url = "https://app.worship-portal.example/sermon/church_main.asp";			
		} else if(C.deviceHeight <= 1024){
			churchMain_url = "https://app.worship-portal.example/sermon/church_main_1024.asp";
		} else {
			churchMain_url = "https://app.worship-portal.example/sermon/church_main_1280.asp";
		}		
		
		Log.e(C.LOG_NAME, "churchMain_url : " + churchMain_url);
		
		progress = (ProgressBar) findViewById(R.id.churchMain_progress);
		
		topLayout = (FrameLayout) findViewById(R.id.churchMain_topLayout);
		// Picks the portrait or landscape header image for the current orientation; onResume and
		// onConfigurationChanged repeat this so the header follows rotation.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()),topLayout, 
				R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
		
		
		
		webView = (WebView)findViewById(R.id.churchMain_webView);
		webView.getSettings().setJavaScriptEnabled(true);		
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.getSettings().setTextZoom(100);
				
		webViewSearch = (WebView)findViewById(R.id.churchMain_webViewSearch);
		webViewSearch.getSettings().setJavaScriptEnabled(true);		
		webViewSearch.setWebChromeClient(new ChromeClient());
		// Both views share one client class, so the WEEKSERMON check in onPageFinished reacts to
		// loads in either view.
		webViewSearch.setWebViewClient(new client());
		webViewSearch.setVerticalScrollBarEnabled(false);
		webViewSearch.setHorizontalScrollBarEnabled(false);
		webViewSearch.requestFocus();
		webViewSearch.getSettings().setTextZoom(100);
		webViewSearch.setVisibility(android.view.View.GONE);
		
		// Both pages load now, so switching to search later shows a page that is already loaded
		// instead of starting a fetch.
		webView.loadUrl(churchMain_url);
		webViewSearch.loadUrl(searchURL);
		
		backBtn.setVisibility(android.view.View.GONE);
		searchBtn.setVisibility(android.view.View.GONE);
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the home view each time the screen leaves the foreground and hides the buttons
		// until the reloaded page again reports a WEEKSERMON URL.
		webView.loadUrl(churchMain_url);
		
		backBtn.setVisibility(android.view.View.GONE);
		searchBtn.setVisibility(android.view.View.GONE);
	}
	
	/**
	 * Both fields are set at construction, before onCreate reads them, even though they are
	 * declared below it.
	 */
	private final String searchURL = "https://app.worship-portal.example/sermon/church_worship_search.asp";
	private String churchMain_url = null;
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sundayworship_backbtn) {
			// isShown is true only when the search view and all its ancestors are visible, so this
			// branch means the search page is on screen.
			if (webViewSearch.isShown()) {
				webView.setVisibility(android.view.View.VISIBLE);
				webViewSearch.setVisibility(android.view.View.GONE);				
				backBtn.setBackgroundResource(R.drawable.icon_sermonhome_selector);
				searchBtn.setVisibility(android.view.View.VISIBLE);
			} else {
				// From the home page, the back button leaves this screen by switching the
				// top-level tab host to its tab at index 1.
				Main.tabHost.setCurrentTab(1);
			}
		} else if (view.getId() == R.id.sundayworship_searchbtn) {
			webView.setVisibility(android.view.View.GONE);
			webViewSearch.setVisibility(android.view.View.VISIBLE);
			webViewSearch.requestFocus();
			backBtn.setBackgroundResource(R.drawable.icon_back_selector);
			searchBtn.setVisibility(android.view.View.GONE);
			
		}
	}
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "sundayworship onResume");
		super.onResume();		
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()),topLayout, 
				R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
	}
	
	@Override
    public void onBackPressed() {
		// Same swap as the back button. While the home page is showing, the key falls through to
		// the default back handling.
		if (webViewSearch.isShown()) {
			webView.setVisibility(android.view.View.VISIBLE);
			webViewSearch.setVisibility(android.view.View.GONE);
			backBtn.setBackgroundResource(R.drawable.icon_sermonhome_selector);
			searchBtn.setVisibility(android.view.View.VISIBLE);
		} else {
			super.onBackPressed();
		}
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		C.ConfigurationChanged(newConfig,topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
	}
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			new AlertDialog.Builder(ChurchMain.this.getParent()).setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			}).setCancelable(true).create().show();
			return true;
		}
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}	
		
	}
	private class client extends WebViewClient{

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL that contains "rtsp" anywhere, not only as its scheme, goes to another app
			// through a VIEW intent. Every other link is loaded into the same view, and both
			// branches return true so WebView never navigates on its own.
			if(url.contains("rtsp")){
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
	            startActivity(intent);
				return true;
			}else {
				view.loadUrl(url);
				return true;
			}			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			 // The match is case-sensitive. On a match the header buttons appear and the weekly
			 // sermon tab host switches to its tab at index 3.
			 if (url.contains("WEEKSERMON")) {
				 backBtn.setVisibility(android.view.View.VISIBLE);
				 searchBtn.setVisibility(android.view.View.VISIBLE);
				 WeeklySermonTabHost.tabHost.setCurrentTab(3);
			 }		 
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);	
		}
		
	}
			
	
}
