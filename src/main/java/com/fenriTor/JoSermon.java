/*
 * Shows the jo sermon pages in a WebView embedded as tab content under JoSermonGroup, and it
 * starts from C.directURL, C.LANGUAGE_JO_URL or a fixed page. Each intercepted link is stored in
 * finalURL and then sorted by substring: login links open SermonLogin, some go to C.StreamPlay,
 * .smil links open an external activity, one marker does nothing, and the rest load in place. When
 * onResume later sees C.LOGIN_FLAG set, it reloads once, either the stored link with its markers
 * rewritten or the start URL. JavaScript alerts appear in a dialog on the parent activity.
 */
package com.fenriTor;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class JoSermon extends Activity implements View.OnClickListener{
	public static JoSermon joSermon=null;
	public FrameLayout topLayout=null;
	private WebView webView=null;
	private String url=null;
	private ProgressBar progress=null;
	/**
	 * The last URL the page tried to open, overwritten on every intercepted link and cleared after
	 * the post-login reload uses it.
	 */
	private String finalURL=null;
	/**
	 * True until the first onResume that sees C.LOGIN_FLAG set; it limits the post-login reload to
	 * once per instance.
	 */
	private Boolean refreshFlag= true;
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = (ViewGroup)LayoutInflater.from(this.getParent()).inflate(R.layout.josermon, null);
		setContentView(vg);
		
		joSermon = this;
		
		// A C.directURL containing "WORLD" is neither used nor cleared here, so url keeps its null
		// start value; any other value is consumed. With no direct URL, C.LANGUAGE_JO_URL is
		// consumed the same way, and the fixed page is the last fallback.
		if(C.directURL != null){
			if(C.directURL.contains("WORLD")){
				
			}else{
				url = C.directURL;
				C.directURL = null;
			}
		}else{
			if(C.LANGUAGE_JO_URL != null){
				url = C.LANGUAGE_JO_URL;
				C.LANGUAGE_JO_URL = null;
			}else{
				url = "https://smart.ministry.example/sermon/jo_sermon_new.asp";
			}
		}
		
		progress = (ProgressBar)findViewById(R.id.josermon_progress);
		
		topLayout = (FrameLayout)findViewById(R.id.josermon_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		
		webView = (WebView)findViewById(R.id.josermon_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.requestFocus();
		webView.loadUrl(url);
		// Pins the WebView text zoom at 100 percent.
		webView.getSettings().setTextZoom(100);
	}
	
	private class client extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(C.LOG_NAME, "josermon : "+url);
			// remembered so the page can be reopened after login
			finalURL = url;
			// finalURL is recorded before the branching, so when onResume runs after the login
			// screen it holds the link that opened that screen.
			if(url.contains("LoginXib")){
				// The extras pass the tab path Word, jo, Sermon to the login screen.
				Intent intent = new Intent(JoSermon.this, SermonLogin.class);
				intent.putExtra("tabMenu", "Word");
				intent.putExtra("subTabMenu", "jo");
				intent.putExtra("subTabMenu2", "Sermon");
				startActivity(intent);
			}else if(url.contains("rtsp")){
				C.StreamPlay(url, JoSermon.this.getParent());
			}else if(url.contains("mp4")){
				C.StreamPlay(url, JoSermon.this.getParent());
			}else if(url.contains(".smil")){
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}else if(url.contains("sermon_kakao_vod")){
				
			}else{
				// URLs containing sermon_kakao_vod match no action above and, with the true
				// return, leave the current page in place; every URL that matches no marker loads
				// here.
				view.loadUrl(url);
			}
			
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			C.ProgressControl(progress, true);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}
	
	private class ChromeClient extends WebChromeClient{
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			Log.e(C.LOG_NAME, "josermon onJsAlert : "+url);
			// Same dialog as elsewhere: built on the parent activity, with the button confirming
			// and a cancel cancelling the waiting script.
			new AlertDialog.Builder(JoSermon.this.getParent()).setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			})
			.setCancelable(true)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			})
			.create().show();
			return true;
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		// The same WORLD rule as onCreate: such a value is left in the shared field and no load
		// happens.
		if(C.directURL != null){
			if(C.directURL.contains("WORLD")){
				
			}else{
				url = C.directURL;
				C.directURL = null;
				webView.loadUrl(url);
			}
		}
		
		// Rewrite example: a finalURL of ".../view.asp?type=SERMON&mode=LoginXib" is reloaded as
		// ".../view.asp?type=SHARED".
		if(C.LOGIN_FLAG){
			if(refreshFlag){
				Log.e(C.LOG_NAME, "JoSermon onResume : "+C.LOGIN_FLAG);
				Log.e(C.LOG_NAME, "JoSermon onResume finalURL : "+finalURL);
				if(finalURL != null){
					finalURL = finalURL.replace("SERMON", "SHARED");
					finalURL = finalURL.replace("&mode=LoginXib", "");
					Log.e(C.LOG_NAME, "final URL : "+finalURL);
					webView.loadUrl(finalURL);
					finalURL=null;
				}else{
					// With no recorded link, the start URL reloads. This also runs on the first
					// resume after onCreate if the user is already logged in, so url loads a
					// second time.
					webView.loadUrl(url);
				}
				// refreshFlag is cleared only inside the login branch, so resumes while logged out
				// leave the one-time reload pending.
				refreshFlag=false;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(C.LOG_NAME, "josermon onConfigurationChanged : "+newConfig.orientation);
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		super.onConfigurationChanged(newConfig);
	}
}
