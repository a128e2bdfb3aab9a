/*
 * Shows a fixed page in a WebView, plus a hidden search WebView that the search button reveals and
 * the back key hides again. Both views share the same client types. Page alerts become one-button
 * dialogs, page start and finish toggle a single progress bar, and any link containing "rtsp" is
 * handed to an outside viewer. The header background image tracks the device orientation through
 * helpers in C.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class AreaWorship extends Activity implements View.OnClickListener
{
	/**
	 * Static handle to the latest instance, assigned in onCreate.
	 */
	public static AreaWorship areaWorship;

	private ImageButton backBtn;
	private ImageButton searchBtn;
	private ProgressBar progress;

	public FrameLayout topLayout;

	private WebView webView;
	private WebView webViewSearch;
	private final String url = "https://app.ministry.example/sermon/church_area_worship.asp";
	private final String searchURL = "https://app.ministry.example/sermon/church_worship_search.asp";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated through the parent's inflater because this activity is embedded in a hosting
		// parent activity.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.areaworship,null));
		
		areaWorship = this;
		
		searchBtn = (ImageButton)findViewById(R.id.areaworship_searchbtn);
		searchBtn.setOnClickListener(this);
		
		progress = (ProgressBar)findViewById(R.id.areaworship_progress);
		topLayout = (FrameLayout)findViewById(R.id.areaworship_topLayout);
		// Selects the portrait or landscape header image for the current orientation.
		C.ChangeTopBackgroundImg((C.GetOrientation(getApplicationContext())), topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);	
		
		webView = (WebView)findViewById(R.id.areaworship_webView);
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.setWebChromeClient(new ChromeClient());
    	webView.setWebViewClient(new client());
    	webView.setVerticalScrollBarEnabled(false);
    	webView.setHorizontalScrollBarEnabled(false);
    	webView.requestFocus();
    	
    	webViewSearch = (WebView)findViewById(R.id.areaworship_webViewSearch);
    	webViewSearch.getSettings().setJavaScriptEnabled(true);
    	webViewSearch.setWebChromeClient(new ChromeClient());
    	webViewSearch.setWebViewClient(new client());
    	webViewSearch.setVerticalScrollBarEnabled(false);
    	webViewSearch.setHorizontalScrollBarEnabled(false);
    	webViewSearch.requestFocus();
    	
    	// The search view starts hidden until onClick makes it visible.
    	webViewSearch.setVisibility(View.GONE);
    	
    	
		webView.loadUrl(url);
		// Text zoom is fixed at 100 percent so the system font scale does not change page text
		// size. The setting also applies to the page already requested on the line before.
		webView.getSettings().setTextZoom(100);
	
		// The search page loads in advance while hidden, so it appears ready when shown.
		webViewSearch.loadUrl(searchURL);
		webViewSearch.getSettings().setTextZoom(100);
	}
	
	protected void onResume()
	{
		super.onResume();
		// Logs each resume at error level under the shared tag. Unlike onCreate, a resume reloads
		// nothing and only refreshes the header image.
		Log.e(C.LOG_NAME, "areaworship onresume");
		C.ChangeTopBackgroundImg((C.GetOrientation(getApplicationContext())), topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// Swaps the main view for the search view and hides the button, so a second press cannot
		// happen until back restores it.
		case R.id.areaworship_searchbtn:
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
		// When the search view is showing, back returns to the main page; otherwise the normal
		// back handling runs.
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
		
		// C.ConfigurationChanged receives both drawables and picks one for the new orientation.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_weeklysermon, R.drawable.sermon_weeklysermon_land);
	}
	
	
	
	private class ChromeClient extends WebChromeClient{

		/**
		 * The alert dialog uses the parent activity as its context.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The dialog uses the parent's context. Returning true holds the page until
			// result.confirm() or result.cancel() runs.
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
			
			// Only URLs containing "rtsp" leave the app. Every other link, media files included,
			// loads inside the same WebView.
			if(url.contains("rtsp"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
			else
			{
				view.loadUrl(url);
			}
			// Always returning true keeps navigation under this method's control.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Both WebViews share one progress bar, so the last page event from either view sets
			// its visibility.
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
