/*
 * Shows the bookmark list page in a web view hosted inside a parent activity. Chapter links open
 * BibleTabHost on its "Bible" tab, passing the link as the "url" extra, so the chapter is shown by
 * the Bible screen. rtsp links go to C.StreamPlay, and all other links load in the same view. The
 * detail web view is set up and kept hidden, and the back button is made invisible; its click
 * handler does nothing.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.TextView;

public class BibleBookmark extends Activity implements View.OnClickListener{
	
	public FrameLayout topLayout;
	private ImageButton backBtn;
	public TextView text_View;
	
	/**
	 * The bookmark page loaded once at the end of onCreate.
	 */
	private final String url = "https://smart.tvchannel.example/Bible/biblebookmark.asp";
	
	private WebView webView;
	private WebView webViewDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
						
		super.onCreate(savedInstanceState);
		
		// Inflated through the parent activity, so this activity must run as a child of another
		// activity.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.biblebookmark, null));
		
		topLayout = (FrameLayout)findViewById(R.id.screen_topLayout);
		text_View = (TextView)findViewById(R.id.biblesearch_topTitleTxt);
		backBtn = (ImageButton)findViewById(R.id.bible_backbtn);
		
		backBtn.setOnClickListener(this);
		
		//백버튼 투명하게 변경
		backBtn.setVisibility(View.INVISIBLE);
		
		// JavaScript is enabled and both clients are attached so page links pass through the
		// routing below.
		webView = (WebView) findViewById(R.id.bible_webView);	
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		
		webViewDetail =	(WebView) findViewById(R.id.bible_webViewDetail);
		webSettings = webViewDetail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webViewDetail.setWebChromeClient(new ChromeClient());
		webViewDetail.setWebViewClient(new client());
		webViewDetail.setVerticalScrollBarEnabled(false);
		webViewDetail.setHorizontalScrollBarEnabled(false);
		webViewDetail.requestFocus();
		webViewDetail.getSettings().setTextZoom(100);
		// The detail view starts hidden; nothing in this class makes it visible.
		webViewDetail.setVisibility(View.INVISIBLE);
		
		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);
	}
	
	private class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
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

	private class client extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String autourl) {
			if (autourl.contains("bibleview_android.asp")) {
				Log.e("", "북마크\u3161 오키");
				Intent intent = new Intent(BibleBookmark.this.getBaseContext(), BibleTabHost.class);
				intent.putExtra("tabId", "Bible");
				intent.putExtra("url", autourl);
				BibleBookmark.this.startActivity(intent);				
				
			} else if (autourl.contains("rtsp")) {
				// Streaming links are played through C.StreamPlay with the parent activity as
				// context.
				C.StreamPlay(autourl, getParent());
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
		super.onBackPressed();		
	}

	@Override
	public void onClick(View v) {
	}
}
