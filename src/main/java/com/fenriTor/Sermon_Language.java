/*
 * Shows the sermon-language web page in a WebView and turns taps on two kinds of sermon links into
 * a native screen. onCreate sets up the layout, the top banner and the WebView clients, then loads
 * the fixed start address. The WebViewClient reports each page start and finish to
 * C.ProgressControl and routes every link. Addresses containing "jo_sermon.asp" or
 * "lee_sermon.asp" are stored in C and opened in WordTabHost with a matching "tabId"; any other
 * address loads in the same WebView. onResume and onConfigurationChanged reapply the portrait or
 * landscape banner.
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
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class Sermon_Language extends Activity {

	private WebView webView;
	private ProgressBar progress;
	/**
	 * Start page, loaded once in onCreate; links tapped on it go through shouldOverrideUrlLoading.
	 */
	private final String url = "https://mobile.church.example/sermon/sermon_language.asp?sitemapmode=SERMONLANGUAGE&homemode=1$SermonLanguage$YES$SERMONLANGUAGE";

	
	public FrameLayout topLayout;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sermon_language);

		progress = (ProgressBar) findViewById(R.id.sermon_language_progress);
		// The bar starts hidden; the page callbacks later pass true at load start and false at
		// load finish to C.ProgressControl.
		progress.setVisibility(View.GONE);
		topLayout = (FrameLayout) findViewById(R.id.language_topLayout);
		// Passes both the portrait and the landscape drawable along with the current orientation;
		// onResume and onConfigurationChanged pass the same pair again.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.language,R.drawable.language_land);

		webView = (WebView) findViewById(R.id.sermon_language_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();

		// Text zoom is pinned to 100 percent.
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.language,R.drawable.language_land);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.language,R.drawable.language_land);
		
	}

	/**
	 * Shows page JavaScript alerts as a native dialog built on the embedding parent activity.
	 * Pressing "확인" confirms and cancelling by back cancels, so the page script is released either
	 * way; returning true tells the WebView the alert is handled here.
	 */
	private class ChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final android.webkit.JsResult result) {

			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());

			alert.setMessage(message).setPositiveButton("확인",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							result.confirm();
						}
					}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					}).create().show();
			return true;
		};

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

	/**
	 * Brackets every page load with progress calls and decides where each tapped link goes.
	 */
	private class client extends WebViewClient {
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

		/**
		 * Each branch ends in returning true, so the WebView never navigates on its own.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(C.LOG_NAME, "language url => " + url);
			// For example, a link to ".../jo_sermon.asp?no=5" stores that full address in
			// C.LANGUAGE_JO_URL before WordTabHost starts with tabId "jo". The CLEAR_TOP flag
			// removes any activities above an existing WordTabHost in the task. The "jo" test runs
			// first, so an address containing both names goes to "jo".
			if (url.contains("jo_sermon.asp")) {
				Intent intent = new Intent(Sermon_Language.this,
						WordTabHost.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tabId", "jo");
				C.LANGUAGE_JO_URL = url;
				startActivity(intent);
			} else if (url.contains("lee_sermon.asp")) {
				Intent intent = new Intent(Sermon_Language.this,
						WordTabHost.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tabId", "lee");
				C.LANGUAGE_LEE_URL = url;
				startActivity(intent);
			} else {
				// Any link that is not one of the two sermon pages loads inside this WebView.
				view.loadUrl(url);
			}
			
			return true;
		}

	}
}
