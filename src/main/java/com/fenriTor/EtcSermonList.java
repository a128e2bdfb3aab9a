/*
 * Shows a sermon list page, whose URL comes in the "url" intent extra, as a child of
 * RecentlyWorshipGroup. No link opens in this WebView. Each tapped URL starts EtcSermonView
 * through the group's LocalActivityManager, and the new window's decor view is handed to the
 * group's replaceView. JavaScript alerts become native dialogs built on the hosting activity, and
 * back is passed to the group.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EtcSermonList extends Activity
{
	private ProgressBar mProgressBar;
	/**
	 * Static, so each newly created instance overwrites it; onConfigurationChanged reads it.
	 */
	public static FrameLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated with the parent's context because this activity runs embedded in the group;
		// EtcSermonView uses the same layout and view ids.
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View view = inflater.inflate(R.layout.recently_worship, null);

		setContentView(view);

		topLayout	= (FrameLayout) findViewById(R.id.recently_toplayout);

		// The caller must supply this extra; no default URL is used.
		String mURL = getIntent().getStringExtra("url");
		WebView mWebView = (WebView) findViewById(R.id.recently_webView);
		mProgressBar = (ProgressBar) findViewById(R.id.recently_progress);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.setWebViewClient(new client());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.requestFocus();
		mWebView.loadUrl(mURL);
		mWebView.getSettings().setTextZoom(100);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_recently_worship, R.drawable.sermon_recently_worship_land);
	}

	@Override
	public void onBackPressed()
	{
		// Back goes to the group instead of the default finish of this activity.
		RecentlyWorshipGroup.group.back();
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
							// Back or a tap outside cancels the dialog, and cancel() releases the
							// page script that is waiting on the alert.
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

	private class client extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// The target URL goes to EtcSermonView as its "url" extra. The new activity is started
			// under the id "setting" with CLEAR_TOP, and its window's decor view becomes the
			// group's content.
			Intent intent = new Intent(EtcSermonList.this, EtcSermonView.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("url", url);
			Window window = RecentlyWorshipGroup.group.getLocalActivityManager().startActivity("setting", intent);
			View view2 = window.getDecorView();
			RecentlyWorshipGroup.group.replaceView(view2);

			// Returning true keeps the list page loaded here while the tapped page is shown in the
			// new view.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			C.ProgressControl(mProgressBar, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			C.ProgressControl(mProgressBar, true);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
		}

	}
}
