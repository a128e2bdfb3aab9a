/*
 * Shows a news list and a detail page in two stacked WebViews inside a tab, with only one of them
 * visible at a time. Link clicks go through the client class: article and photo view pages open in
 * the detail view, category links from the detail view reload the list, and TV news links are
 * handed to the host's "tvnews" tab through shared state in C. A one-shot deep link in C.directURL
 * can pick the first pages when the activity is created. The back button and the back key return
 * from the detail view to the list.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class News extends Activity 
							 implements View.OnClickListener{
	/**
	 * webView holds the list and webViewDetail holds the opened item; whether webView is shown
	 * decides what back does.
	 */
	private WebView webView, webViewDetail;
	private ImageButton backBtn;
	private ProgressBar progress;
	
	public FrameLayout topLayout;
	
	/**
	 * Default list page; onCreate may add a category query to it or replace it before the first
	 * load.
	 */
	private String url = "https://smart.broadcast.example/news/article_photo.asp";

	/**
	 * Static handle to the most recently created instance; NewsTabHost reads its topLayout to swap
	 * header images on rotation.
	 */
	public static News news;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Inflates through the parent activity, so this activity must run as tab content (as
		// NewsTabHost launches it); getParent is null otherwise.
		setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.news, null));
		news = this;
		topLayout = (FrameLayout)findViewById(R.id.news_topLayout);
		
		backBtn = (ImageButton)findViewById(R.id.news_backbtn);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.INVISIBLE);
		
		progress = (ProgressBar)findViewById(R.id.news_progress);
		
		webView = (WebView)findViewById(R.id.news_webView);
		
		webView.getSettings().setJavaScriptEnabled(true);		//set javascript enabled
		webView.setWebChromeClient(new ChromeClient());		//set chrome client
		webView.setWebViewClient(new client());				//set web client
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus(View.FOCUS_DOWN);
		
		webViewDetail = (WebView)findViewById(R.id.news_webViewDetail);
		webViewDetail.getSettings().setJavaScriptEnabled(true);		//set javascript enabled
		webViewDetail.setWebChromeClient(new ChromeClient());		//set chrome client
		webViewDetail.setWebViewClient(new client());				//set web client
		webViewDetail.setVerticalScrollBarEnabled(false);
		webViewDetail.setHorizontalScrollBarEnabled(false);
		webViewDetail.requestFocus(View.FOCUS_DOWN);
		webViewDetail.setVisibility(View.INVISIBLE);
		
		
		// An article deep link opens in the detail view with the default list behind it; a photo
		// link does the same but the list loads url + "?category=PHOTO"; any other link becomes
		// the list page itself.
		if(C.directURL != null){
			if(C.directURL.contains("strmenuorder=DirectArticleViewXib")){
				goView(C.directURL);
			}else if(C.directURL.contains("strmenuorder=DirectPhotoViewXib")){
				goView(C.directURL);
				url = url + "?category=PHOTO";
			}else{
				url = C.directURL;
			}
			
			// Cleared so a later recreation loads the default list instead of repeating the link.
			C.directURL = null;
		}
		webView.loadUrl(url);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void onBackPressed() {
		// While the detail view is up, back returns to the list instead of leaving the tab.
		if(!webView.isShown()){
			goBack();
		}else
			super.onBackPressed();
	}
	
	
	private void goView(String url){
		// Clearing first keeps the previous item from showing while the new one loads.
		webViewDetail.clearView();
		webView.setVisibility(View.INVISIBLE);
		webViewDetail.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		webViewDetail.loadUrl(url);
	}
	
	
	private void goList(String url){
		// Both views are cleared because the list reloads with a new category and the detail view
		// is hidden.
		webViewDetail.clearView();
		webView.clearView();
		webViewDetail.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.INVISIBLE);
		webView.loadUrl(url);
	}
	
	
	private void goBack(){
		// Does nothing when the list is already on screen.
		if(!webView.isShown()){
			webViewDetail.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.news_backbtn)
			goBack();
	}
	
	/**
	 * The dialog is built on the parent because this activity is embedded in a tab. Returning true
	 * keeps the page waiting until result.confirm() or result.cancel() runs.
	 */
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, final String message,
				final JsResult result) {
			
			new AlertDialog.Builder(News.this.getParent())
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
			.create()
			.show();
			
			return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg) {
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}
	}
	
	
	private class client extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(C.LOG_NAME, "url : " + url);
			if(url.contains("article_view.asp")){
				goView(url);
			}else if(url.contains("photo_view.asp")){
				goView(url);
			}else if(view == webViewDetail){
				if(url.contains("category=ARTICLE")){
					goList(url);
				}else if(url.contains("category=PHOTO")){
					goList(url);
				}else if(url.contains("tv_news_view.asp")){
					// Stores the link and raises the flag in C before switching the host to the
					// tab tagged "tvnews".
					C.TVNEWS_URL = url;
					C.TVNEWS_FLAG = true;
					NewsTabHost.tabHost.setCurrentTabByTag("tvnews");
				}else{
					view.loadUrl(url);
				}
			}else if(url.contains("tv_news_view.asp")){
				C.TVNEWS_URL = url;
				C.TVNEWS_FLAG = true;
				NewsTabHost.tabHost.setCurrentTabByTag("tvnews");
			}else{
				view.loadUrl(url);
			}
			
			return true;
		}
		
		
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Both views share one progress indicator: it is shown when a page starts and hidden
			// when a page finishes.
			C.ProgressControl(progress, false);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
}
