/*
 * Shows a prayer list page and the item page it links to in two stacked WebViews inside a studio
 * tab. Taps on jo_today_view links in the list open in the second view and show a back button;
 * every other link loads in the view that was clicked. Back from the item page returns to the
 * list, and back from the list switches StudioTabHost to its Home tab. The header image follows
 * orientation on resume and on rotation.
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

public class Pray extends Activity 
						        implements View.OnClickListener{
	
	/**
	 * webView shows the list and webView2 the opened item; whether webView2 is shown decides what
	 * back does.
	 */
	private WebView webView, webView2;
	private ImageButton backBtn;
	private ProgressBar progress;
	
	public FrameLayout topLayout;
	
	final private String url = "https://smart.broadcast.example/praise_pray/jo_today.asp";
	/**
	 * Static handle to the latest created instance, replaced on each onCreate.
	 */
	public static Pray pray;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pray);
		
		pray = this;
		
		backBtn = (ImageButton)findViewById(R.id.pray_backbtn);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.GONE);
		
		progress = (ProgressBar)findViewById(R.id.pray_progress);
		topLayout = (FrameLayout)findViewById(R.id.pray_topLayout);
		
		webView = (WebView)findViewById(R.id.pray_webView);
		webView.getSettings().setJavaScriptEnabled(true);		//set javascript enabled
		webView.setWebChromeClient(new ChromeClient());		//set chrome client
		webView.setWebViewClient(new client());				//set web client
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus(View.FOCUS_DOWN);
	

		webView2 = (WebView)findViewById(R.id.pray_webView2);	
		webView2.getSettings().setJavaScriptEnabled(true);		//set javascript enabled
		webView2.setWebChromeClient(new ChromeClient());		//set chrome client
		webView2.setWebViewClient(new client());				//set web client
		webView2.setVerticalScrollBarEnabled(false);
		webView2.setHorizontalScrollBarEnabled(false);
		webView2.setVisibility(View.GONE);
		
		// A text zoom of 100 keeps page text at its normal size whatever font scale the system
		// uses.
		webView2.getSettings().setTextZoom(100);
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Picks the portrait or landscape header for the orientation in effect whenever the
		// activity resumes.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout,
				R.drawable.praise_pray_jo_today, R.drawable.praise_pray_jo_today_land);
	}
	
	@Override
	public void onBackPressed() {
		Log.e(C.LOG_NAME, "Pray onBackkPressed");
		// Closes the item page and returns to the list; only when the list is already showing does
		// back leave for the Home tab.
		if(webView2.isShown()){
			webView.setVisibility(View.VISIBLE);
			webView2.setVisibility(View.GONE);
			webView2.clearView();
			backBtn.setVisibility(View.GONE);
		}else{
			StudioTabHost.tabHost.setCurrentTabByTag("Home");
		}
	}
	
	
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, final String message,
				final JsResult result) {
			
			// The alert is built on the studio host's parent, so StudioTabHost must already be
			// created.
			new AlertDialog.Builder(StudioTabHost.studioTabHost.getParent())
			.setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				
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
			// Only jo_today_view links from the list move to webView2; webView2 keeps all of its
			// own navigation.
			if(view == webView){
				if(url.contains("jo_today_view.asp")){
					webView2.loadUrl(url);
					webView2.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					backBtn.setVisibility(View.VISIBLE);
				}else{
					view.loadUrl(url);
				}
			}else if(view == webView2){
				Log.e(C.LOG_NAME, "pray url : " + url);
				view.loadUrl(url);
			}
			
			// Returning true means the views never navigate on their own, since every branch loads
			// the URL itself.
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
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Same return to the list as the back key, but without switching tabs when the list is
		// already showing.
		if(v.getId() == R.id.pray_backbtn)
			if(webView2.isShown()){
				webView.setVisibility(View.VISIBLE);
				webView2.setVisibility(View.GONE);
				webView2.clearView();
				backBtn.setVisibility(View.GONE);
			}		
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Swaps the header to the image for the new orientation while the activity stays on
		// screen.
		super.onConfigurationChanged(newConfig);
		//화면이 돌아가거나 가로방향일때..
		C.ConfigurationChanged(newConfig, 
				topLayout, 
				R.drawable.praise_pray_jo_today, 
				R.drawable.praise_pray_jo_today_land);
	}
}
