/*
 * Shows a web page with a header image that follows screen rotation. onCreate inflates the layout
 * with the parent activity's inflater, sets the header and loads the page. The inner clients keep
 * navigation in the WebView, show or hide the progress bar, and show JavaScript alerts as dialogs
 * on the parent. It relies on running as a child activity, since both the inflater and the alert
 * dialogs use getParent().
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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BroadcastingInfo extends Activity {

	private final String url = "https://smart.mediaportal.example/churchinfo/broadcasting_info_j.asp";
	private WebView webView;
	public FrameLayout topLayout;
	private ProgressBar progress;
	
	/**
	 * Set to the most recent instance in onCreate so other code can reach it statically.
	 */
	public static BroadcastingInfo broadcastingInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getParent() must be non-null here, so this activity only works when started inside
		// another activity. With a null root the inflated root gets no layout params of its own,
		// and setContentView(View) then fills the window.
		View temp = LayoutInflater.from(getParent()).inflate(R.layout.broadcastinginfo, null);
		setContentView(temp);	
		broadcastingInfo = this;
		UIInit();		
		WebViewInit(url);
	}
	/**
	 * 초기화
	 */
	private void UIInit()
	{
		progress = (ProgressBar) findViewById(R.id.broadcastinginfo_progress);
		topLayout = (FrameLayout) findViewById(R.id.broadcastinginfo_topLayout);
		
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.churchinfo_broadcasting_info, R.drawable.churchinfo_broadcasting_info_land);

	}
	/*********************************************
	 * 웹뷰 환경 구성 및 url 호출
	 * @param url : 웹페이지 호출 URL
	 */
	private void WebViewInit(String url)
	{
		webView = (WebView) findViewById(R.id.broadcastinginfo_webView);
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
		super.onResume();
		// Reapplied on resume so the header matches the rotation after returning to this screen.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.churchinfo_broadcasting_info, R.drawable.churchinfo_broadcasting_info_land);

	}

	/********************************************************************************
	 * 화면회전시 광고 배너 화면 변경
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Runs only when the activity handles the configuration change itself; other orientation
		// values leave the background unchanged.
		switch(newConfig.orientation)
		{
			case Configuration.ORIENTATION_PORTRAIT:
				topLayout.setBackgroundResource(R.drawable.churchinfo_broadcasting_info);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				topLayout.setBackgroundResource(R.drawable.churchinfo_broadcasting_info_land);
				break;
		}
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private class ChromeClient extends WebChromeClient{
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
						
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
						// The dialog uses the parent activity as its context. Returning true means
						// WebView shows no alert of its own, and the script waits until confirm or
						// cancel is called.
						new AlertDialog.Builder(getParent())
						.setMessage(message)
						.setPositiveButton("확인", new AlertDialog.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setCancelable(true)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								// Reached when the dialog is dismissed with back, so the script is
								// released through cancel.
								result.cancel();
							}
						})
						.create().show();			
						
						return true;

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
			// Loading here and returning true keeps every link inside this WebView rather than
			// opening another app.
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
			// The progress bar is shown on every page start and hidden on every finish.
			C.ProgressControl(progress, true);
		}
	}
}
