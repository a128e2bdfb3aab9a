/*
 * Shows the bible lesson web page in a WebView inside a parent activity, whose context is used for
 * inflation and alert dialogs. The top banner image follows screen orientation at creation, on
 * resume and on configuration change. The WebView client sends rtsp and mp4 links to C.StreamPlay,
 * opens .smil links with an external ACTION_VIEW intent and loads everything else in place. It
 * shows the progress bar from page start to page finish.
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

public class JoBibleLesson extends Activity implements View.OnClickListener
{

	private WebView webView;
	private ProgressBar progress;
	private String url = "https://smart.service.example/sermon/bible_lesson.asp";
	/**
	 * Set to the most recently created instance.
	 */
	public static JoBibleLesson joBibleLesson;
	public FrameLayout topLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflates with the parent activity's context, since this screen runs embedded in a
		// parent.
		LayoutInflater inflater = LayoutInflater.from(this.getParent());
		View view = inflater.inflate(R.layout.jobiblelesson, null);
		this.setContentView(view);
		
		joBibleLesson = this;
		progress = (ProgressBar) findViewById(R.id.jobiblelesson_progress);
		topLayout = (FrameLayout) findViewById(R.id.jobiblelesson_toplayout);
		
		// 화면 방향에 따라 상단 배경 설정
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, 
									 R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		
		webView = (WebView) view.findViewById(R.id.jobiblelesson_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.loadUrl(url);
	}
	
	@Override
	protected void onResume() 
	{		
		super.onResume();
		
		// TopLayout background 를 가로,세로 값에 따라서 변경
		C.ChangeTopBackgroundImg(C.GetOrientation( getApplicationContext()), topLayout, 
								 R.drawable.sermon_jo, R.drawable.sermon_jo_land);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	private class ChromeClient extends WebChromeClient
	{
		@Override
	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
		{
		    
			// Shows the page's alert in a dialog on the parent. OK confirms the JsResult and a
			// back-press cancel cancels it, and returning true tells the WebView the alert is
			// handled.
			new AlertDialog.Builder(JoBibleLesson.this.getParent()).setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener() {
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
	
	private class client  extends WebViewClient
	{    
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
		    if(url.contains("rtsp"))
		    {
		    	C.StreamPlay(url, JoBibleLesson.this.getParent());
		    }
		    else if(url.contains("mp4"))
		    {
		    	C.StreamPlay(url, JoBibleLesson.this.getParent());
		    	
		    } else if(url.contains(".smil")){
		    	Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
		    } else {
				view.loadUrl(url);
		    }
		    // The WebView never loads a URL on its own; every branch above has already handled it.
		    return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) 
		{
		}
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			// Hides the progress bar that onPageStarted showed.
			C.ProgressControl(progress, false);
			
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			C.ProgressControl(progress, true);	
		}	
	}

	@Override
	public void onClick(View v)
	{
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Swaps the top banner between the portrait and landscape drawables when the device
		// rotates.
		C.ConfigurationChanged(newConfig, topLayout, 
				   R.drawable.sermon_jo, R.drawable.sermon_jo_land);
	}
	
}
