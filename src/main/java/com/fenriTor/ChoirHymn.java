/*
 * Shows a hymn web page in a WebView and decides where each link it opens should go. onCreate
 * configures the view and loads CHOIR_URL. The chrome client turns page alert() calls into native
 * dialogs. The view client sends each link to C.StreamPlay, to another app through a VIEW intent,
 * or back into the same WebView. It also calls C.ProgressControl with true when a page starts and
 * false when it finishes.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ChoirHymn extends Activity{
	
	private final String CHOIR_URL = "https://app.worship-portal.example/praise_pray/church_hymn.asp";
	/**
	 * Prefix checked first in shouldOverrideUrlLoading, so a URL starting with it goes to
	 * C.StreamPlay whatever else it contains.
	 */
	private final String VOD_PROTOCOL = "rtsp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choir_hymn);
		WebView webView = (WebView)findViewById(R.id.choir_hymn_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
		webView.loadUrl(CHOIR_URL);
		webView.getSettings().setTextZoom(100);
		
	}
	
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			// Returning true tells WebView this alert is handled here. The page's alert() returns
			// only once the button confirms the result or the dialog is cancelled.
			new AlertDialog.Builder(StudioTabHost.studioTabHost.getParent()).setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			}).setCancelable(true).create().show();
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
	private class client extends WebViewClient{

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith(VOD_PROTOCOL)){
				// Passes the host activity from getParent(), not this child activity.
				C.StreamPlay(url, ChoirHymn.this.getParent());				
				return true;
			}else if(url.contains("mp4")){								
				C.StreamPlay(url, ChoirHymn.this.getParent());
				return true;
			}else if(url.contains(".smil")){
				Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
			}else {
				view.loadUrl(url);
				return true;
			}			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Looks the progress bar up on every call instead of keeping it in a field.
			C.ProgressControl((ProgressBar)findViewById(R.id.choir_hymn_progress), false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl((ProgressBar)findViewById(R.id.choir_hymn_progress), true);	
		}
		
	}	
}
