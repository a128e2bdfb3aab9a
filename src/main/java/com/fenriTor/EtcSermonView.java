/*
 * Shows one sermon page, from the "url" intent extra, inside RecentlyWorshipGroup, and sends media
 * links elsewhere instead of following them. URLs containing "rtsp" or "mp4" go to C.StreamPlay
 * along with the hosting activity. URLs containing ".smil" go to an ACTION_VIEW intent. Any other
 * link is not followed, because the method returns true without loading it.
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
import android.widget.ProgressBar;

public class EtcSermonView extends Activity
{
	private ProgressBar mProgressBar;
	public static FrameLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated with the parent's context because this activity runs embedded in the group.
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View view = inflater.inflate(R.layout.recently_worship, null);

		setContentView(view);

		topLayout	= (FrameLayout) findViewById(R.id.recently_toplayout);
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

		// topLayout is this class's own static field, set by its newest instance.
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
			if (url.contains("rtsp"))
			{				
				// getParent() is the activity that hosts this embedded one.
				C.StreamPlay(url, EtcSermonView.this.getParent());
			}
			else if (url.contains("mp4"))
			{
				C.StreamPlay(url, EtcSermonView.this.getParent());
			}
			else if (url.contains(".smil"))
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}


			// Returned for every URL, so the current page stays as it is whatever was tapped.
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
