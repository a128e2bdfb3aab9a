/*
 * Shows a worship listing and a worship search page in two WebViews, inside an activity embedded
 * in a parent activity. onCreate loads the listing from C.directURL when it is set, or else from a
 * fixed address; onResume reloads both pages when C.directURL has been set again since. Each
 * WebView gets its own ChromeClient, which shows page alerts, and its own client, which routes
 * links. Stream links go to an external viewer or to C.StreamPlay, other links stay in the
 * WebView, and page start and finish drive one shared progress bar.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

/**
 * Sunday worship page of WeeklySermonTabHost's default tab. Hosts two WebViews, the worship list
 * (webView) and the search page (webViewSearch). Only one is visible at a time; the search button
 * and Back switch between them.
 */
public class SundayWorship extends Activity implements View.OnClickListener{

	private WebView webView;
	private String url = null;
	private WebView webViewSearch;
	private ImageButton searchBtn, backBtn;
	private ProgressBar progress;
	/**
	 * Holds the most recently created instance and is set in onCreate; nothing here clears it.
	 */
	public static SundayWorship sundayWorship;
	private final String searchURL = "https://app.worship-portal.example/sermon/church_worship_search.asp";
	public FrameLayout topLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is inflated with the parent activity's context; the alert dialogs and
		// C.StreamPlay also use getParent().
		View view = LayoutInflater.from(getParent()).inflate(R.layout.sundayworship, null);
		setContentView(view);
		
		sundayWorship = this;
		
		searchBtn = (ImageButton) findViewById(R.id.sundayworship_searchbtn);
		searchBtn.setOnClickListener(this);
		progress = (ProgressBar) findViewById(R.id.sundayworship_progress);
		
		topLayout= (FrameLayout) findViewById(R.id.sundayworship_topLayout);
		// C.GetOrientation picks between the portrait and landscape header images; onResume and
		// onConfigurationChanged repeat this.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
					
		webView = (WebView) findViewById(R.id.sundayworship_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		
		webViewSearch = (WebView) findViewById(R.id.sundayworship_webViewSearch);
		WebSettings settingsSearch = webViewSearch.getSettings();
		settingsSearch.setJavaScriptEnabled(true);
		webViewSearch.setWebChromeClient(new ChromeClient());
		webViewSearch.setWebViewClient(new client());
		webViewSearch.setVerticalScrollBarEnabled(false);
		webViewSearch.setHorizontalScrollBarEnabled(false);
		webViewSearch.requestFocus();
		// The search page is loaded at creation but stays hidden until the search button is
		// pressed.
		webViewSearch.setVisibility(View.GONE);
		
		// C.directURL is read once and then nulled. Otherwise the onResume that follows onCreate
		// would see it and load the same page a second time.
		if(C.directURL != null){
			url = C.directURL;
			C.directURL = null;
			Log.e(C.LOG_NAME, "SundayWorship get URL : "+url);
		}else{
			url = "https://app.worship-portal.example/sermon/church_sunday_worship.asp";
		}
			
		webView.loadUrl(url);
		
		webViewSearch.loadUrl(searchURL);

	}

	@Override
	protected void onResume() {
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), this.topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
		// A URL set while the activity was paused replaces the listing; clearView blanks the old
		// page first. The search page is also reloaded from its start address.
		if(C.directURL != null){
			webView.clearView();
			url = C.directURL;
			C.directURL = null;
			webView.loadUrl(url);
			webViewSearch.loadUrl(searchURL);
		}
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hiding the search button while search is shown keeps it from being pressed again;
		// onBackPressed shows it again.
		case R.id.sundayworship_searchbtn:
			webView.setVisibility(View.GONE);
			webViewSearch.setVisibility(View.VISIBLE);
			webViewSearch.requestFocus();
			
			searchBtn.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// isShown is true only when the search view and all its ancestors are visible. In that
		// case Back returns to the listing instead of leaving the activity.
		if(webViewSearch.isShown()){
			webView.setVisibility(View.VISIBLE);
			webViewSearch.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
		}else{
			super.onBackPressed();
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		C.ConfigurationChanged(newConfig, this.topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
	}
	
	private class ChromeClient extends WebChromeClient {
    	public ChromeClient(){
    	
    	}
    	
    	/**
    	 * Each page alert becomes a cancelable dialog. Confirming it or cancelling it with Back
    	 * always settles the JsResult, so the page does not wait forever.
    	 */
    	@Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {        
            // The dialog is built on the parent activity because this one is embedded. Returning
            // true marks the alert as handled, so result.confirm() or result.cancel() lets the page continue.
            new AlertDialog.Builder(getParent()).setMessage(message)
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
    	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message Msg) {
    		return super.onCreateWindow(view, isDialog, isUserGesture, Msg);
    	}
    	
    	@Override
    	public void onProgressChanged(WebView view, int newProgress) {
    		super.onProgressChanged(view, newProgress);
    	}
    }
    
    private class client extends WebViewClient {     
    	public client(){}
    	
    	@Override
    	public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
    	}
    	
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		if (url.contains("rtsp")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}else if(url.contains("mp4")){
				C.StreamPlay(url, getParent());
            }else if(url.contains(".smil")){ 
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}else{
				view.loadUrl(url);
			}
    		
    		// Returning true stops the WebView from loading the URL itself; the else branch above
    		// loads ordinary links into the same view.
    		return true;
    	}
    	
        @Override
        public void onPageFinished(WebView view, String url) {     
        	// Both WebViews drive this one bar, so the first page to finish hides it, even if the
        	// other page is still loading.
        	C.ProgressControl(progress, false);
        }
     
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	C.ProgressControl(progress, true);
        }
    }
}
