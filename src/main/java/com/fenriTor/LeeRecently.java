/*
 * Shows one fixed web page in a WebView and swaps the header background to match the orientation
 * on create, on resume and on configuration change. Its WebViewClient sends stream and mp4 links
 * to C.StreamPlay and .smil links to an outside viewer through ACTION_VIEW, and loads any other
 * link in the same view. Its WebChromeClient turns page alerts into native dialogs. The static
 * leeRecently field exposes the live instance so LeeTabHost can reach topLayout.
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

public class LeeRecently extends Activity implements View.OnClickListener {
	
	/**
	 * Start page, loaded once in onCreate and never changed.
	 */
	private final String url = "https://church.example/sermon/lee_recently_worship.asp";
	private WebView webView;

	private ProgressBar progress;
	/**
	 * Set in onCreate and read by LeeTabHost when tab index 4 is current during a configuration
	 * change, so it is null until this tab has been created.
	 */
	public static LeeRecently leeRecently;
	public FrameLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates with the parent activity's context, which is the tab host when this activity
		// runs as tab content.
		View view = LayoutInflater.from(this.getParent()).inflate(R.layout.leerecently, null);
		setContentView(view);
		leeRecently = this;
		progress = (ProgressBar) findViewById(R.id.leerecently_progress);
		topLayout = (FrameLayout) findViewById(R.id.leerecently_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);

		webView = (WebView) findViewById(R.id.leerecently_webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false); //스크롤 바 없앰.
		webView.setHorizontalScrollBarEnabled(false); //스크롤 바 없앰.
		webView.requestFocus();
		webView.loadUrl(url);
		
		// Fixes text zoom at 100 percent for this view, after the load has been started.
		webView.getSettings().setTextZoom(100);

	}

	@Override
	protected void onResume() {
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
	}

	@Override
	public void onClick(View v) {
		
	}

	private class client extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Passes false when a page finishes, pairing with the true passed in onPageStarted.
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("rtsp://")) {
				C.StreamPlay(url, getParent());
			} else if (url.contains("mp4")) {
				C.StreamPlay(url, getParent());
			} else if (url.contains(".smil")) {
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
		}
	}

	private class ChromeClient extends WebChromeClient {
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// Uses the parent activity's context, like the layout. The JsResult is confirmed by
			// the button and cancelled through the cancel listener, for example on back, so the
			// page's script gets an answer either way.
			new AlertDialog.Builder(getParent())
			.setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			})
			.setCancelable(true).create().show();
			// True tells the WebView the alert is handled here, so it shows no default dialog of
			// its own.
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
