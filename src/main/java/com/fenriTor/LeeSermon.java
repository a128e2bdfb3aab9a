/*
 * Shows the sermon pages in a WebView whose start URL is picked once, from C.directURL, then
 * C.LANGUAGE_LEE_URL, then a fixed page. Each link the page follows passes through
 * shouldOverrideUrlLoading, which records it in finalURL. It sends login links to SermonLogin,
 * stream links to C.StreamPlay and .smil links to an outside viewer, and loads the rest back into
 * the view. After login, onResume reloads once, using the recorded link rewritten away from its
 * login form. The static leeSermon field lets LeeTabHost reach topLayout.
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

public class LeeSermon extends Activity implements View.OnClickListener {

	/**
	 * Current start URL, replaced when onResume finds a new C.directURL.
	 */
	private String url = null;
	/**
	 * Last link seen by shouldOverrideUrlLoading, cleared once onResume has loaded it.
	 */
	private String finalURL = null;
	/**
	 * Allows the post-login reload only once per instance of this activity.
	 */
	private Boolean refreshFlag = true;
	private WebView webView;

	private ProgressBar progress;
	public static LeeSermon leeSermon;
	public FrameLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this.getParent()).inflate(R.layout.leesermon, null);
		setContentView(view);
		leeSermon = this;

		// Each shared value is set to null once it is read, so the next creation of this activity
		// does not pick it up again.
		if(C.directURL != null){
			url = C.directURL;
			C.directURL = null;
		} else if (C.LANGUAGE_LEE_URL != null) {
			url = C.LANGUAGE_LEE_URL;
			C.LANGUAGE_LEE_URL = null;
		}
		else {
			url = "https://church.example/sermon/lee_sermon.asp";
		}

		progress = (ProgressBar) findViewById(R.id.leesermon_progress);
		topLayout = (FrameLayout) findViewById(R.id.leesermon_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);

		webView = (WebView) findViewById(R.id.leesermon_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false); //스크롤 바 없앰.
		webView.setHorizontalScrollBarEnabled(false); //스크롤 바 없앰.
		webView.requestFocus();
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);

		// A direct URL set while this tab is alive is loaded on resume. One containing "WORLD" is
		// skipped and stays in C.directURL.
		if(C.directURL != null && !C.directURL.contains("WORLD")){
			url = C.directURL;
			C.directURL = null;
			webView.loadUrl(url);
		}
		
		// Runs after C.LOGIN_FLAG turns true and refreshFlag is still set. With no recorded link,
		// the start URL is reloaded instead.
		if (C.LOGIN_FLAG && refreshFlag) {
			Log.e(C.LOG_NAME, "LeeSermon onResume : " + C.LOGIN_FLAG);
			Log.e(C.LOG_NAME, "leeSermon onResume finalURL : " + finalURL);
			if (finalURL != null) {
				// replace changes every occurrence. For example
				// "list.asp?kind=SERMON&mode=LoginXib" becomes "list.asp?kind=SHARED" after both
				// steps.
				finalURL = finalURL.replace("SERMON", "SHARED");
				finalURL = finalURL.replace("&mode=LoginXib", "");
				Log.e(C.LOG_NAME, "final URL : " + finalURL);
				webView.loadUrl(finalURL);
				finalURL = null;
			} else {
				webView.loadUrl(url);
			}
			refreshFlag = false;
		}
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
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Recorded before routing, so a login link is the one onResume rewrites and loads
			// after login.
			finalURL = url;
			// Checked first, so a login link is never treated as media. The current tab tag goes
			// into C.lee_movePage, and the extras name the Word, Lee and Sermon tabs.
			if (url.contains("LoginXib")) {
				C.lee_movePage = LeeTabHost.tabHost.getCurrentTabTag();//현재 페이지 태그값 가져오기.
				Intent intent = new Intent(LeeSermon.this, SermonLogin.class); 
				intent.putExtra("tabMenu", "Word");//Parent Tab
				intent.putExtra("subTabMenu", "Lee");//Sub Tab 1
				intent.putExtra("subTabMenu2", "Sermon");//Sub Tab 2
				startActivity(intent);
			} else if (url.contains("rtsp")) {
				C.StreamPlay(url, getParent());
			} else if (url.contains("mp4")) {
				C.StreamPlay(url, getParent());
			} else if (url.contains(".smil")) {
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				view.loadUrl(url);
			}
			// True for every URL, so the WebView never navigates by itself.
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
			// Shows the page's alert with the parent activity's context. The button confirms the
			// JsResult and cancelling the dialog cancels it, which lets the page's script
			// continue.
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
			// True marks the alert as handled, so the WebView shows no dialog of its own.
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
