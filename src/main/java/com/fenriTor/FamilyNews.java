/*
 * Shows the family news page in a WebView as the first child of FamilyNewsGroup and decides where
 * each tapped link goes. Links carrying mode=NEWSIMAGES are turned into a PDF file name and loaded
 * through an online document viewer. Links to the news list load here, other http and https links
 * leave through ACTION_VIEW, and anything else loads here. JavaScript alerts become native dialogs
 * on the hosting activity, and back is passed to the group's view history.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class FamilyNews extends Activity
{
	/**
	 * Holds the most recently created instance; it is assigned in onCreate.
	 */
	public static FamilyNews familyNews;
	
	
	private String url = "https://app.churchtv.example/news/family_news_android.asp";
	private WebView webView;
	private ProgressBar progress;
	public FrameLayout topLayout;
	private final String adobeReaderMarketURL = "https://market://details?id=com.adobe.reader";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated with the parent's context because this activity runs embedded in
		// FamilyNewsGroup.
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View view = inflater.inflate(R.layout.familynews, null);

		setContentView(view);

		familyNews = this;

		UIInit();

		WebViewInit(url);
	}

	private void UIInit(){
		progress 				= (ProgressBar) findViewById(R.id.familynews_progress);
		topLayout	= (FrameLayout) findViewById(R.id.familynews_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.news_family, R.drawable.news_family_land);
	}

	private void WebViewInit(String url){
		webView					= (WebView) findViewById(R.id.familynews_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
		// some http content instead of blocking all of it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.requestFocus();
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}

	@Override
	protected void onResume(){
		Log.e(C.LOG_NAME, "setting onResume");

		super.onResume();

		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.news_family, R.drawable.news_family_land);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

		// Any orientation other than portrait or landscape leaves the current background
		// unchanged.
		switch (newConfig.orientation){
			case Configuration.ORIENTATION_PORTRAIT:
				topLayout.setBackgroundResource(R.drawable.news_family);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				topLayout.setBackgroundResource(R.drawable.news_family_land);
				break;
		}
	}

	@Override
	public void onBackPressed(){
		// Pops the group's history, or, with only this view left, falls back to the default back
		// behaviour.
		FamilyNewsGroup.group.back();
	}

	private class ChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result)
		{
			new AlertDialog.Builder(getParent()).setMessage(message)
					.setPositiveButton("확인", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							result.confirm();
						}
					}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						public void onCancel(DialogInterface dialog)
						{
							result.cancel();
						}
					}).create().show();
			return true;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg)
		{
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
	}
	
	private class client extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url.contains("mode=NEWSIMAGES"))
			{
				Log.e(C.LOG_NAME, "url : " + url);
		        Log.e(C.LOG_NAME, "sd card : " + Environment.getExternalStorageState());
		        Log.e(C.LOG_NAME, "sd card : " + Environment.getExternalStorageDirectory().getAbsolutePath());
				
				url = url.replace("https://", "");
				String[] temps = url.split("/");
				
				for(int i=0; i<temps.length; i++)
				{
					Log.e(C.LOG_NAME, "url split : " + temps[i]);
				}
				
				String pdfFileName = temps[2] + ".pdf";
				
				Log.i(C.LOG_NAME, "pdf File Name : " + pdfFileName);
				
				// show the PDF through the Google Docs viewer
				webView.loadUrl("https://docs.google.com/gview?embedded=true&url=https://www.churchnews.example/u_pdf/" + pdfFileName);
			}
			else if(url.contains("family_news_android.asp"))
			{
				// Keeps the list page in this WebView instead of sending it out by the https
				// branch.
				view.loadUrl(url);
			}
			else if(url.contains("https://"))
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
			else if (url.contains("http://"))
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
			else
			{
				view.loadUrl(url);
			}
			
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// ProgressControl gets false here and true in onPageStarted, so it follows each load,
			// including those from this method's loadUrl calls.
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
