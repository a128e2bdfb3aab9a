/*
 * Donation screen built around one WebView. onCreate sets the header image, configures the
 * WebView, and loads either the "url" extra or the built-in order page. onResume and
 * onConfigurationChanged reapply the portrait or landscape header. The view client keeps every
 * link in the same WebView and calls C.ProgressControl with true when a page starts and false when
 * it finishes. The chrome client turns page alerts into native dialogs.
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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Donation screen. It loads the order page given as the "url" extra (the thanks tab's, good_code=TD),
 * else the one with good_code=GD, and shows a top image that follows orientation.
 */
public class DonateGeneral extends Activity{
	/**
	 * Assigned in onCreate to the latest instance.
	 */
	public static DonateGeneral donateGeneral;

	public FrameLayout topLayout;
	
	private WebView webView;
	
	private ProgressBar progress;
	/**
	 * Default page, used only when the intent carries no "url" extra.
	 */
	private final String url = "https://app.worship-portal.example/kcp/payment/mobx/donate_order_GD.asp?good_code=GD";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donategeneral);
		donateGeneral = this;
		
		progress = (ProgressBar) findViewById(R.id.donategeneral_progress);
		
		topLayout = (FrameLayout) findViewById(R.id.donategeneral_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()),topLayout, 
				R.drawable.donate_donateservice, R.drawable.donate_donateservice_land);
			
		
				
		webView = (WebView)findViewById(R.id.donategeneral_webView);
		webView.getSettings().setJavaScriptEnabled(true);		
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		
		// hasExtra decides, not the value, so an extra that is present but null is still passed to
		// loadUrl instead of the default.
		webView.loadUrl(getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : url);
		webView.getSettings().setTextZoom(100);
				
				
	}
	@Override
	protected void onResume() {
		super.onResume();		
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()),topLayout, 
				R.drawable.donate_donateservice, R.drawable.donate_donateservice_land);
		
	}

	@Override
    public void onBackPressed() {
		Log.e(C.LOG_NAME, "DonateInfo onBackkPressed");
        super.onBackPressed();
        	
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		// Uses the same images as onCreate and onResume, so the three calls must change together.
		C.ConfigurationChanged(newConfig,topLayout, R.drawable.donate_donateservice, R.drawable.donate_donateservice_land);
		
	}
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			// Returning true marks the alert as handled. The page's alert() returns once the
			// button calls result.confirm() or the dialog is cancelled.
			new AlertDialog.Builder(DonateGeneral.this.getParent()).setMessage(message)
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
			// Every link is loaded into this same view and true is returned, so WebView never
			// navigates on its own and no link goes to another app. The parameter url shadows the
			// default-page field.
			view.loadUrl(url);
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
