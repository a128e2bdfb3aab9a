/*
 * Shows a church information page in a WebView embedded in BeliefGroup. The page is the intent's
 * "url" extra when present, otherwise a default. Links containing "ChurchMAP1" start BeliefMap
 * inside the group and swap the group's content to it. "tel:" links open the dialer, and other
 * links load in place. On resume, a pending C.directURL is consumed unless it contains
 * "WORSHIPINFO", and map addresses are consumed without being loaded.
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
import android.widget.ProgressBar;

public class Belief extends Activity
{
	private ProgressBar progress;
	
	/**
	 * Static handle to the latest instance, assigned in onCreate.
	 */
	public static Belief belief;

	public FrameLayout topLayout;
	
	private WebView webView;
	private final String belief_url = "https://app.ministry.example/churchinfo/belief.asp";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated with the parent's inflater because the activity is hosted by BeliefGroup.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.belief,null));
		
		belief = this;
		
		// Null when BeliefGroup starts this screen without an extra; BeliefMap passes the clicked
		// link here.
		String url = getIntent().getStringExtra("url");
		
		Log.e(C.LOG_NAME, "belief URL==="+url);
		
		UIInit();
		WebViewInit(url);
	}
	
	
	private void UIInit()
	{
		progress = (ProgressBar)findViewById(R.id.belief_progress);
		
		topLayout = (FrameLayout)findViewById(R.id.belief_topLayout);
		C.ChangeTopBackgroundImg((C.GetOrientation(getApplicationContext())), topLayout, R.drawable.churchinfo_churchintro, R.drawable.churchinfo_churchintro_land);	
	}
	
	private void WebViewInit(String url)
	{
		webView = (WebView)findViewById(R.id.belief_webView);
    	webView.getSettings().setJavaScriptEnabled(true);
    	// Zoom controls are enabled here, while text zoom is still pinned at 100 percent a few
    	// lines below.
    	webView.getSettings().setBuiltInZoomControls(true);
    	webView.getSettings().setSupportZoom(true);
    	webView.setWebChromeClient(new ChromeClient());
    	webView.setWebViewClient(new client());
    	webView.setVerticalScrollBarEnabled(false);
    	webView.setHorizontalScrollBarEnabled(false);
    	webView.requestFocus();
    	webView.getSettings().setTextZoom(100);
    	
    	
    	// Falls back to the default page when no "url" extra was supplied.
    	if (url != null)
    		webView.loadUrl(url);
    	else
    		webView.loadUrl(belief_url);
	}
	
	protected void onResume()
	{
		Log.e(C.LOG_NAME, "belief onResume");
		super.onResume();
		C.ChangeTopBackgroundImg((C.GetOrientation(getApplicationContext())), topLayout, R.drawable.churchinfo_churchintro, R.drawable.churchinfo_churchintro_land);
		
		// An address containing "WORSHIPINFO" is left in C.directURL for other code to consume;
		// any other address is taken and cleared here.
		if(C.directURL != null && !C.directURL.contains("WORSHIPINFO"))
		{
			
			
			String url = C.directURL;
			C.directURL = null;
			
			// Map addresses are cleared but not loaded, so they are dropped from the pending slot.
			if(!(url.contains("ChurchMAP1") || url.contains("ChurchMAP2")))
			{
				webView.loadUrl(url);
			}
		}
		
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Orientation values other than landscape and portrait leave the background unchanged.
		switch (newConfig.orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE:
			topLayout.setBackgroundResource(R.drawable.churchinfo_churchintro_land);	
			break;

		case Configuration.ORIENTATION_PORTRAIT :
			topLayout.setBackgroundResource(R.drawable.churchinfo_churchintro);
			break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}



	private class ChromeClient extends WebChromeClient{

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The dialog is built on the parent's context. Returning true keeps the page waiting
			// until result.confirm() or result.cancel() runs.
			new AlertDialog.Builder(getParent())
			.setMessage(message)
			.setPositiveButton("확인",new AlertDialog.OnClickListener() {
				
				@Override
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
			.create().show();
		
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
	
	private class client extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			
			// Starts BeliefMap under the id "map" in the group's local activity manager and puts
			// its window in place of the current content, carrying the link as the "url" extra.
			if( url.contains("ChurchMAP1"))
			{
				Intent intent = new Intent(Belief.this, BeliefMap.class);
				intent.putExtra("url", url);
			    View v = BeliefGroup.group.getLocalActivityManager().startActivity("map", intent).getDecorView();
			    BeliefGroup.group.replaceView(v);
			    return true;
			}
			else if(url.contains("ChurchMAP2"))
			{
				
			}
			// A "tel:" link opens the dialer with the number filled in instead of placing the
			// call.
			if(url.contains("tel:"))
			{
				Intent i = new Intent(Intent.ACTION_DIAL);
	            i.setData(Uri.parse(url));
	            startActivity(i);
			}
			else
			{
				view.loadUrl(url);
			}
			
			// Returning true keeps all navigation in this method; plain links load through
			// view.loadUrl.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Turns the progress bar off when the page finishes; onPageStarted turns it back on.
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			C.ProgressControl(progress, true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
		}
		
		
		
	}

}
