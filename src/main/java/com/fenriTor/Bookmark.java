/*
 * Shows a web page inside a child activity hosted by BookmarkGroup, with a header image that
 * follows the screen rotation. onCreate binds the views, sets the header and loads the page. The
 * inner WebViewClient keeps links in the same WebView and shows or hides the progress bar as pages
 * start and finish. The site-map button starts another activity inside BookmarkGroup's local
 * activity manager and pushes its view onto the group's history. The back key pops that history
 * through BookmarkGroup.group, so the group must be created before this activity gets input.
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
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class Bookmark extends Activity implements View.OnClickListener{

	/**
	 * Set to the most recent instance in onCreate, giving static access to the live activity and
	 * its topLayout.
	 */
	public static Bookmark bookmark;
	
	private final String url ="https://smart.mediaportal.example/myinfo/bookmark.asp";
	private WebView webView;
	public FrameLayout topLayout;
	private ProgressBar progress;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bookmark);
				
		bookmark = this;  
		
		UIInit();
		WebViewInit(url);
	
	}

	/*******************************************************
	 * UI 초기화 및 binding
	 */
	private void UIInit()
	{
		
		ImageButton sitemapBtn = (ImageButton) findViewById(R.id.bookmark_sitemapbtn);

		progress = (ProgressBar) findViewById(R.id.bookmark_progress);
		topLayout = (FrameLayout) findViewById(R.id.bookmark_topLayout);

		sitemapBtn.setOnClickListener(this);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_offering, R.drawable.myinfo_offering_land);

	}
	/*********************************************
	 * 웹뷰 환경 구성 및 url 호출
	 * @param url : 웹페이지 호출 URL
	 */
	private void WebViewInit(String url)
	{
		
		webView = (WebView) findViewById(R.id.bookmark_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setTextZoom(100);
				
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
	}
	
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "bookmark onResume");
		super.onResume();
		// Reapplied on resume so the header matches the current rotation when this screen comes
		// back into view.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_offering, R.drawable.myinfo_offering_land);
		
	}
	/********************************************************************************
	 * 화면회전시 광고 배너 화면 변경
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only called when the activity handles the configuration change itself; orientations
		// other than portrait or landscape leave the background as it was.
		switch(newConfig.orientation)
		{
			case Configuration.ORIENTATION_PORTRAIT:
				topLayout.setBackgroundResource(R.drawable.myinfo_offering);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				topLayout.setBackgroundResource(R.drawable.myinfo_offering_land);
				break;
		}
		
	}
	@Override
	public void onBackPressed() {
		// Delegates to the group, which drops the current view from its history or, with one view
		// left, runs the default back handling.
		BookmarkGroup.group.back();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bookmark_sitemapbtn:
			Intent tempIntent = new Intent(this, Sitemap.class);
			tempIntent.putExtra("tabId", "bookmark");
			// Sitemap is started inside the group rather than as a separate window, and its decor
			// view becomes the group's content; replaceView also records it, so back returns here.
			View sitemapView =  BookmarkGroup.group.getLocalActivityManager().startActivity("search", tempIntent).getDecorView();
			BookmarkGroup.group.replaceView(sitemapView);
			break;
		
		}
		
	}

	
	private class client extends WebViewClient{
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Start and finish events pair up to show and hide the bar for each load.
			C.ProgressControl(progress, true);
		}
	}
	private class ChromeClient extends WebChromeClient{
	
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
						
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The dialog is built on the parent activity because this page runs inside an
			// ActivityGroup. Returning true suppresses WebView's own alert; the page continues
			// only after result.confirm() or result.cancel().
			new AlertDialog.Builder(getParent())
			.setMessage(message)
			.setPositiveButton("확인", new AlertDialog.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// Back-key dismissal comes here, so the script is released through cancel
					// rather than left waiting.
					result.cancel();
				}
			})
			.setCancelable(true)
			.create().show();			
				
			return true;
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg) {
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
			
		}
		
	
		
	}
}
