/*
 * Shows one web page in a WebView, with a second, hidden WebView holding a search page that the
 * search button and the back key swap in and out. On create, and again on resume, a non-null
 * static C.directURL is used as the main page address and then set back to null, so an address
 * handed over from elsewhere loads only once. Both views share the same two client types. These
 * turn page alerts into dialogs, drive a single progress bar, and send stream links to outside
 * players. The header background follows the device orientation through helpers in C.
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
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class AllnightWorship extends Activity implements View.OnClickListener
{
	/**
	 * Points to the most recently created instance, assigned in onCreate, so other code can reach
	 * this screen statically.
	 */
	public static AllnightWorship allnightWorship;

	private ImageButton searchBtn;
	private ProgressBar progress;

	public FrameLayout topLayout;

	private WebView webView;
	private WebView webViewSearch;
	private String url = null;
	private final String searchURL = "https://app.ministry.example/sermon/church_worship_search.asp";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is inflated through the parent activity's inflater, because this activity
		// runs embedded inside a hosting parent.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.allnightworship,null));
		
		allnightWorship = this;
		
		searchBtn = (ImageButton)findViewById(R.id.allnightworship_searchbtn);
		searchBtn.setOnClickListener(this);
		
		progress = (ProgressBar)findViewById(R.id.allnightworship_progress);
		topLayout = (FrameLayout)findViewById(R.id.allnightworship_topLayout);
		// Picks the portrait or landscape header image from the current orientation; onResume and
		// onConfigurationChanged repeat this so the image stays in step.
		C.ChangeTopBackgroundImg((C.GetOrientation(getApplicationContext())), topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);	
		
		webView = (WebView)findViewById(R.id.allnightworship_webView);
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.setWebChromeClient(new ChromeClient());
    	webView.setWebViewClient(new client());
    	webView.setVerticalScrollBarEnabled(false);
    	webView.setHorizontalScrollBarEnabled(false);
    	webView.requestFocus();
    	// Text zoom is pinned at 100 percent so the system font scale does not resize page text.
    	webView.getSettings().setTextZoom(100);
		
    	webViewSearch = (WebView)findViewById(R.id.allnightworship_webViewSearch);
    	webViewSearch.getSettings().setJavaScriptEnabled(true);
    	webViewSearch.setWebChromeClient(new ChromeClient());
    	webViewSearch.setWebViewClient(new client());
    	webViewSearch.setVerticalScrollBarEnabled(false);
    	webViewSearch.setHorizontalScrollBarEnabled(false);
    	webViewSearch.requestFocus();
    	webViewSearch.getSettings().setTextZoom(100);
    	// The search view starts hidden; onClick shows it and onBackPressed hides it again.
    	webViewSearch.setVisibility(View.GONE);
    	
    	webViewSearch.setVisibility(View.GONE);
    	
		// Reading C.directURL and then nulling it consumes the pending address, so onResume will
		// not reload the same link a second time.
		if(C.directURL != null)
		{
			url = C.directURL;
			C.directURL = null;
		}
		else
		{
			url = "https://app.ministry.example/sermon/church_allnight_worship.asp";
		}
		
		webView.loadUrl(url);
		// The search page is loaded up front while still hidden, so it is ready when the button is
		// pressed.
		webViewSearch.loadUrl("https://app.ministry.example/sermon/church_worship_search.asp");
	}
	
	protected void onResume()
	{
		super.onResume();
		C.ChangeTopBackgroundImg((C.GetOrientation(getApplicationContext())), topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
		
		// Only a newly set C.directURL triggers a reload, so an ordinary resume keeps the current
		// page. clearView blanks the old content before the new load starts.
		if(C.directURL != null)
		{
			webView.clearView();
			
			url = C.directURL;
			C.directURL = null;
			
			webView.loadUrl(url);
			webViewSearch.loadUrl("https://app.ministry.example/sermon/church_worship_search.asp");
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the search button id is handled; a click from any other view does nothing.
		switch(v.getId())
		{
		case R.id.allnightworship_searchbtn:
			webView.setVisibility(View.GONE);
			webViewSearch.setVisibility(View.VISIBLE);
			webViewSearch.requestFocus();
			searchBtn.setVisibility(View.GONE);
		
			break;
		}
	}
	

	
	@Override
	public void onBackPressed()
	{
		// While the search view is showing, back restores the main page and the button instead of
		// leaving the activity.
		if(webViewSearch.isShown())
		{
			webView.setVisibility(View.VISIBLE);
			webViewSearch.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			super.onBackPressed();
		}
		
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
	}
	
	
	
	private class ChromeClient extends WebChromeClient{

		/**
		 * The dialog is built on getParent() as its context, and its single positive button
		 * confirms the alert.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Returning true makes the page wait until the button confirms the result or the dialog is
			// cancelled.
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
				// Cancelling, for example with the back key, still resolves the alert, so the page
				// never stays blocked.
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
			
			// The checks are substring tests anywhere in the URL and run in order. A URL
			// containing "rtsp" goes to an outside viewer even if it also contains "mp4". For
			// example, ".../clip.mp4" goes to C.StreamPlay, ".../live.smil" goes to an outside
			// viewer, and anything else loads in the same view.
			if(url.contains("rtsp"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
			else if(url.contains("mp4"))
			{
				// C.StreamPlay gets the parent activity, the same context the alert dialogs use.
				C.StreamPlay(url, AllnightWorship.this.getParent());
			}
			else if(url.contains(".smil"))
			{
				Uri u = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, u));
			}
			else
			{
				view.loadUrl(url);
			}
			// Returning true in every case means the WebView never navigates by itself; the else
			// branch loads ordinary links by hand.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Hides the shared progress bar. Both WebViews report here, so whichever page finishes
			// last decides the final state.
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
