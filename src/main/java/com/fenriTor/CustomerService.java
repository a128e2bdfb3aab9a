/*
 * Shows one web page, passed in the "url" extra, inside a WebView that never navigates away from
 * it. onCreate wires the back button and progress bar in UIInit, then WebViewInit configures the
 * view and loads the page. The chrome client shows page alerts as native dialogs. The view client
 * calls C.ProgressControl with true when a page starts and false when it finishes. Both the back
 * key and the back button hand control to SettingGroup.group.back().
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
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class CustomerService extends Activity implements View.OnClickListener{
	
	public static CustomerService customerService;

	public FrameLayout topLayout;
	private WebView webView;
	
	private ProgressBar progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates with the parent activity's context, so this screen expects to run embedded in a
		// host activity.
		setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.customerservice, null));
		customerService = this;
        
		Intent intent = getIntent();
		// UIInit must run first, because it sets the progress field that the client's page
		// callbacks use once WebViewInit starts loading.
		UIInit();
		// There is no default page: without the extra, a null URL is passed on.
		WebViewInit(intent.getStringExtra("url"));
		
	}
	
	private void UIInit(){
		ImageButton btn = (ImageButton) findViewById(R.id.customerservice_backbtn);
		btn.setOnClickListener(this);
		progress = (ProgressBar) findViewById(R.id.customerservice_progress);
	}
	
	private void WebViewInit(String page){
		webView = (WebView) findViewById(R.id.customerservice_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(page);
	}
	
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "customerService onResume");
		super.onResume();
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default, so the back key never finishes this activity directly and leaving
		// is left to the group.
		SettingGroup.group.back();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.customerservice_backbtn) {
			SettingGroup.group.back();
		}
	}
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			// Returning true marks the alert as handled here. The page's alert() returns once the
			// button calls result.confirm() or the dialog is cancelled.
			new AlertDialog.Builder(CustomerService.this.getParent()).setMessage(message)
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
			// Every requested URL is logged before it is refused.
			Log.e(C.LOG_NAME, "url :" + url);
			// no link is followed inside this page, tel: links included
			if(url.contains("tel:")){
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);	
		}
		
	}
}
