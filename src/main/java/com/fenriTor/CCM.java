/*
 * Shows a main page sized to the device height in one WebView and opens list pages in a second
 * WebView stacked in the same place. The first view hands any link containing "ccm_list.asp" to
 * the second view, which then replaces it and reveals the back button. The second view loads its
 * own links in place and sends "rtsp" links to C.StreamPlay. The back key and the back button both
 * restore the first view; when the first view is already showing, the back key switches the tab
 * host to "Home".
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
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class CCM extends Activity implements View.OnClickListener{
	
	/**
	 * Set to the most recent instance in onCreate for static access.
	 */
	public static CCM ccm;
	public FrameLayout topLayout;	
	
	private String url=null;
	
	private WebView webView;
	private WebView webView2;
	private ProgressBar progress;
	private ImageButton backBtn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ccm);
		
		// URL chosen by C.deviceHeight. Any height up to 480, including an unset 0, gets the first
		// page. Heights above 1024, including those above 1280, get the 1280 page.
		if(C.deviceHeight <= 480)
			url ="https://smart.mediaportal.example/praise_pray/ccm_main.asp";
		else if(C.deviceHeight <= 800)
			url ="https://smart.mediaportal.example/praise_pray/ccm_main_800.asp";	
		else if(C.deviceHeight <= 1024)
			url ="https://smart.mediaportal.example/praise_pray/ccm_main_1024.asp";
		else
			url ="https://smart.mediaportal.example/praise_pray/ccm_main_1280.asp";	
			

		
		ccm = this;
		//backBtn의 시작을 GONE으로 설정
		backBtn = (ImageButton)findViewById(R.id.ccm_backbtn);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.GONE);
		
		progress = (ProgressBar) findViewById(R.id.ccm_progress);
		topLayout = (FrameLayout) findViewById(R.id.ccm_topLayout);		
		

		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, 
				R.drawable.praise_pray_jo_today,
				R.drawable.praise_pray_jo_today_land);
		
		webView = (WebView) findViewById(R.id.ccm_webView);
		webView.getSettings().setJavaScriptEnabled(true);		
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.getSettings().setTextZoom(100);
	
		
		// The second view starts hidden and is only shown once a list link arrives from the first
		// view.
		webView2 = (WebView) findViewById(R.id.ccm_webView2);
		webView2.getSettings().setJavaScriptEnabled(true);		
		webView2.setWebChromeClient(new ChromeClient());
		webView2.setWebViewClient(new client());
		webView2.setVerticalScrollBarEnabled(false);
		webView2.setHorizontalScrollBarEnabled(false);
		webView2.setVisibility(View.GONE);
		webView2.getSettings().setTextZoom(100);
		
		
		webView.loadUrl(url);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.praise_pray_ccm, R.drawable.praise_pray_ccm_land);

	}
	
	@Override
	public void onBackPressed() {

		Log.e(C.LOG_NAME, "CCM onBackkPressed");		
		//webView2가 보여지고 있으면 webView를 다시 보여지게...
		if(webView2.isShown()){
			webView.setVisibility(View.VISIBLE);
			webView2.setVisibility(View.GONE);
			webView2.clearView();
			backBtn.setVisibility(View.GONE);
			
		}
		else		
			StudioTabHost.tabHost.setCurrentTabByTag("Home");
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than portrait, including undefined, gets the landscape drawable.
		C.ConfigurationChanged(newConfig, topLayout,
				R.drawable.praise_pray_ccm, 
				R.drawable.praise_pray_ccm_land);

	}

	private class ChromeClient extends WebChromeClient{
			
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
						// The dialog is built on the parent of StudioTabHost.studioTabHost, so
						// that static field must be set before a page shows an alert; returning
						// true keeps the script waiting for confirm or cancel.
						new AlertDialog.Builder( StudioTabHost.studioTabHost.getParent())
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
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
						
		}
	}
	
	
	private class client extends WebViewClient{
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Links tapped in the first view that do not contain "ccm_list.asp" are consumed
			// without loading, since true is still returned below.
			if(view == webView){
				if(url.contains("ccm_list.asp")){
						webView2.loadUrl(url);
						webView2.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
						backBtn.setVisibility(View.VISIBLE);
										
				}
			}
			else if(view == webView2){
				
				
				if(url.contains("rtsp"))
					C.StreamPlay(url, CCM.this.getParent());	
				else
					view.loadUrl(url);
			}
			return true;
			
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Both views share one progress bar, so whichever page finishes hides it.
			C.ProgressControl(progress, false);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ccm_backbtn:
			
			// Same restore as the back key, so both paths leave the first view visible and the
			// button hidden.
			if(webView2.isShown()){
				webView.setVisibility(View.VISIBLE);
				webView2.setVisibility(View.GONE);
				webView2.clearView();
				backBtn.setVisibility(View.GONE);
			}
			
			break;
		
		}
	}
	
}
