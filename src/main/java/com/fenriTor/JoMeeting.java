/*
 * Shows the meeting web page in a WebView inside a parent activity, with the same
 * orientation-dependent top banner and JavaScript alert dialogs as the other sermon screens.
 * Navigation always stays inside the WebView. The progress bar is shown from page start to page
 * finish. On resume, once C.LOGIN_FLAG is true, the page is reloaded one time so it reflects the
 * logged-in state.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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

public class JoMeeting extends Activity implements View.OnClickListener
{

	private WebView webView;
	private ProgressBar progress;
	private final String url = "https://smart.service.example/sermon/meeting.asp";
	/**
	 * Set to the most recently created instance.
	 */
	public static JoMeeting joMeeting;
	public FrameLayout topLayout;
	/**
	 * Stays true until the first resume that sees C.LOGIN_FLAG set.
	 */
	private boolean refreshFlag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this.getParent());
		View view = inflater.inflate(R.layout.jomeeting, null);
		setContentView(view);
	
		joMeeting= this;
		progress = (ProgressBar) findViewById(R.id.jomeeting_progress);
		topLayout = (FrameLayout) findViewById(R.id.jomeeting_topLayout);
		
		// 화면 방향에 따라 상단 배경 설정
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, 
									 R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		
		webView = (WebView) findViewById(R.id.jomeeting_webView);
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
		Log.e(C.LOG_NAME, "JoMeeting onResume");
		super.onResume();
		
		// TopLayout background 를 가로,세로 값에 따라서 변경
		C.ChangeTopBackgroundImg(C.GetOrientation( getApplicationContext()), topLayout, 
								 R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		
		// 로그인 후 처음 한 번만 페이지를 다시 불러온다.
		if(C.LOGIN_FLAG)
		{
			// If the login flag is already set at creation, the first onResume reloads the URL
			// that onCreate just requested.
			if(refreshFlag)
			{
				webView.loadUrl(url);
			}
			
			// Cleared only inside the login branch, so a resume while logged out leaves the reload
			// pending.
			refreshFlag = false;
		} 
		 
	}

	@Override
	public void onBackPressed() 
	{

		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		C.ConfigurationChanged(newConfig, topLayout, 
				   R.drawable.sermon_jo, R.drawable.sermon_jo_land);
	}
	
	private class client extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load every link itself.
			return false;
			
		}

		@Override
		public void onPageFinished(WebView view, String url) 
		{
			// Logs each finished URL, then hides the progress bar shown in onPageStarted.
			Log.e(C.LOG_NAME, "JoMeeting onPageFinished : " + url);
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			C.ProgressControl(progress, true);
			
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
		}
	}
	
	private class ChromeClient extends WebChromeClient 
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			// Shows the alert on the parent activity. OK confirms the JsResult, a cancel cancels
			// it, and returning true marks the alert as handled.
			new AlertDialog.Builder(JoMeeting.this.getParent()).setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{	
					result.confirm();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					result.cancel();
				}
			}).setCancelable(true).create().show();
				
			return true;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) 
		{
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onClick(View v)
	{
		
	}

}
