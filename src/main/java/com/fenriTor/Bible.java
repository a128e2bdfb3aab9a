/*
 * Shows the Bible section as two stacked web views: webView holds the main list page and
 * webViewDetail holds a chapter page. The activity runs as a child of a parent activity, which is
 * used for inflation, dialogs and streaming. Every link in either view goes through client, which
 * sends it by substring to the tab host's login check, to the detail view, to C.StreamPlay, or to
 * an external viewer. The back button and the system back key both return to the main list.
 * C.biblefontSize is read and C.autourl is written as shared state.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class Bible extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate, so it refers to the most recently created Bible instance.
	 */
	public static Context bContext;

	public FrameLayout topLayout;

	public WebView webView;
	public WebView webViewDetail;

	private ImageButton backBtn;

	/**
	 * Loaded on a plain launch and reloaded by goBack every time the user returns from a chapter.
	 */
	public String url_main = "https://smart.tvchannel.example/Bible/biblemain_android.asp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout is inflated with the parent activity's inflater, so this activity expects
		// getParent() to be non-null.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.bible, null));

		// 스크린세이버 제거
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		bContext = this;

		topLayout = (FrameLayout) findViewById(R.id.screen_topLayout);
		backBtn = (ImageButton) findViewById(R.id.bible_backbtn);

		// 백버튼 이벤트 추가
		backBtn.setOnClickListener(this);

		// 백버튼 투명하게 변경
		backBtn.setVisibility(View.INVISIBLE);

		// Both web views get the same setup and the same client classes, so links clicked in
		// either one are routed by shouldOverrideUrlLoading.
		webView = (WebView) findViewById(R.id.bible_webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();

		webViewDetail = (WebView) findViewById(R.id.bible_webViewDetail);
		webSettings = webViewDetail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webViewDetail.setWebChromeClient(new ChromeClient());
		webViewDetail.setWebViewClient(new client());
		webViewDetail.setVerticalScrollBarEnabled(false);
		webViewDetail.setHorizontalScrollBarEnabled(false);
		webViewDetail.requestFocus();
		webViewDetail.getSettings().setTextZoom(100);
		// The detail view starts hidden and is revealed only by goView.
		webViewDetail.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		Log.e(C.LOG_NAME, "Bible url===" + url);

		// With no "url" extra the main list opens. Otherwise the requested page opens with the
		// font size appended: "...?v=1" with biblefontSize 3 becomes "...?v=1&fsize=3". Appending
		// with "&" assumes the extra already carries a query string.
		if (url == null) {
			// 즐찾에서 온게 아닌 경우.
			webView.loadUrl(url_main);
			webView.getSettings().setTextZoom(100);
		} else {
			url = url + "&fsize=" + C.biblefontSize;
			Log.e(C.LOG_NAME, "test    :" + url);

			// 즐찾에서 온 경우.
			backBtn.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
			webViewDetail.loadUrl("");
			webView.getSettings().setTextZoom(100);
		}
	}

	public void bible_play() {
		webViewDetail.loadUrl("");
	}

	public void bible_view() {
		Log.e(C.LOG_NAME, "여기:");
	}

	/**
	 * The detail view is cleared before it is shown, and the list is hidden, so only the new
	 * chapter appears under the back button.
	 */
	private void goView(String url) {
		Log.e("dev url ======>", url);
		webViewDetail.clearView();
		webView.setVisibility(View.INVISIBLE);
		webViewDetail.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		webViewDetail.loadUrl(url);
	}

	/**
	 * Reloads url_main instead of stepping back through history, so the list always restarts at
	 * its main page. The detail view is hidden and given an empty load.
	 */
	private void goBack() {
		Log.e("", "this.webView.isShown();;" + webView.isShown());
		backBtn.setVisibility(View.INVISIBLE);

		webView.loadUrl(url_main);

		webView.getSettings().setTextZoom(100);
		webView.setVisibility(View.VISIBLE);
		webViewDetail.setVisibility(View.INVISIBLE);
		webViewDetail.loadUrl("");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.bible_backbtn:
		{
			goBack();
		}
			break;
		}
	}

	class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
		}

		/**
		 * Shows page alerts as a native dialog on the parent activity. Returning true marks the
		 * alert as handled. OK confirms the JsResult and cancelling cancels it, so the page's
		 * script is released either way.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
			new AlertDialog.Builder(getParent()).setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener() {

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
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}

	class client extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String autourl) {

			Log.e(C.LOG_NAME, "shouldOverrideUrlLoading url:" + autourl);

			if (autourl.contains("login")) {
				BibleTabHost.bibleTabHost.loginCheck(autourl);
			}

			else if (autourl.contains("bibleview_android.asp")) {
				// The raw chapter URL is stored without fsize; the font size is added only for
				// this load.
				C.autourl = autourl;
				goView(autourl + "&fsize=" + C.biblefontSize);

			} else if (autourl.contains("rtsp")) {
				// Both rtsp and mp4 links are handed to C.StreamPlay with the parent activity as
				// context.
				C.StreamPlay(autourl, getParent());
			} else if (autourl.contains("mp4")) {
				C.StreamPlay(autourl, getParent());
			}

			else if (autourl.contains(".smil")) {
				// A .smil link leaves the app through an ACTION_VIEW intent.
				Uri geoPoint = Uri.parse(autourl);
				Intent mIntent = new Intent(Intent.ACTION_VIEW, geoPoint);
				startActivity(mIntent);
			} else {
				view.loadUrl(autourl);
			}

			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}

	@Override
	public void onBackPressed() {

		webView.setVisibility(View.VISIBLE);
		webViewDetail.setVisibility(View.INVISIBLE);
		webViewDetail.loadUrl("");

		super.onBackPressed();
	}

}
