/*
 * Shows a web page of sermon categories in a WebView and turns each link the page tries to follow
 * into a native screen. onCreate picks the page address from C.deviceHeight, then HomeInit wires
 * up the views and loads that address. The WebViewClient catches every navigation and hands the
 * URL to GoCategory. GoCategory matches keywords in the URL and starts JoTabHost, LeeTabHost or
 * WeeklySermonTabHost with a tabId extra. For meeting links while C.LOGIN_FLAG is false, it shows
 * a prompt that leads to SermonLogin instead. JavaScript alerts are shown as native dialogs built
 * on the parent activity.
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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WordsHome extends Activity{
	/**
	 * Assigned in HomeInit, so it refers to whichever instance was initialized most recently.
	 */
	public static WordsHome wordsHome;
	private ProgressBar progress;
	private WebView wordsHome_webView;
	public FrameLayout topLayout;
	/**
	 * Chosen once in onCreate from the screen height and loaded by HomeInit; it is null until
	 * then.
	 */
	private String wordsHome_url = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(C.LOG_NAME, "WordsHome onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wordshome);		
		
		// pick the page variant that fits the screen height
		Log.e(C.LOG_NAME, "WordsHome height : " + C.GetScreenHeight(getApplicationContext()));
		// Each band includes its upper bound: a height of 480 gets the base page, 720 gets the
		// _800 page, 1024 gets the _1024 page, and 1080 falls through to the _1280 page.
		if (C.deviceHeight <= 480) {
			wordsHome_url = "https://smart.sermons.example/sermon/sermon_main.asp";
		} else if (C.deviceHeight <= 800) {
			wordsHome_url = "https://smart.sermons.example/sermon/sermon_main_800.asp";
		} else if (C.deviceHeight <= 1024) {
			wordsHome_url = "https://smart.sermons.example/sermon/sermon_main_1024.asp";
		} else {
			wordsHome_url = "https://smart.sermons.example/sermon/sermon_main_1280.asp";
		}
		
		// HomeInit has to run after setContentView, because it finds views by id and loads the URL
		// chosen above.
		HomeInit();
	}
	
	private void HomeInit() {
		WordsHome.wordsHome = this;		
		
		int orientation = C.GetOrientation(getApplicationContext());
		progress = (ProgressBar) findViewById(R.id.wordshome_progress);
		topLayout = (FrameLayout) findViewById(R.id.wordshome_topLayout);
		C.ChangeTopBackgroundImg(orientation, topLayout, R.drawable.sermon_main, R.drawable.sermon_main_land);
		
		wordsHome_webView = (WebView) findViewById(R.id.wordshome_webView);
		// JavaScript is enabled so the page's scripts and alert() calls run; those alerts arrive
		// in ChromeClient.onJsAlert.
		wordsHome_webView.getSettings().setJavaScriptEnabled(true);	
		wordsHome_webView.setWebChromeClient(new ChromeClient());
		wordsHome_webView.setWebViewClient(new client());						
		wordsHome_webView.setVerticalScrollBarEnabled(false);
		wordsHome_webView.setHorizontalScrollBarEnabled(false);
		wordsHome_webView.requestFocus();
				
		// Fixes text zoom at 100 percent, so the system font-size setting does not rescale the
		// page picked for this screen height.
		wordsHome_webView.getSettings().setTextZoom(100);
		
		wordsHome_webView.loadUrl(wordsHome_url);
	}
	
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "WordsHome onResume");
		super.onResume();
		// Reapplies the header image for the current orientation whenever the screen returns, so a
		// rotation made while another screen was in front is picked up.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.sermon_main, R.drawable.sermon_main_land);
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
		
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(C.LOG_NAME, "wordsHome onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration along with the portrait and landscape drawables, the same
		// pair used in HomeInit and onResume.
		C.ConfigurationChanged(newConfig, topLayout, R.drawable.sermon_main, R.drawable.sermon_main_land);
	}

	/**
	 * Every navigation is handed to GoCategory and never loaded in this WebView. A link that
	 * matches no keyword does nothing.
	 */
	private class client extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(C.LOG_NAME, "WordsHome shouldOverrideUrlLoading : " + url);
			GoCategory(view, url);
			// Returning true stops the WebView from loading the URL itself, so this page stays on
			// screen while GoCategory opens another activity.
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Called with true when a load starts and with false in onPageFinished, so the two
			// calls bracket each page load.
			C.ProgressControl(progress, true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}
	}
	
	private class ChromeClient extends WebChromeClient {
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {			
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The dialog is built on the activity returned by getParent, the one hosting this
			// activity, rather than on this activity itself.
			new AlertDialog.Builder(WordsHome.this.getParent())
			.setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each way out must end in confirm or cancel on the JsResult, or the page's
					// alert() call stays blocked. The button confirms, and a back press or outside
					// tap cancels.
					result.confirm();
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			})
			.setCancelable(true)
			.create().show();
			// Returning true marks the alert as handled here, so the WebView shows no default
			// dialog of its own.
			return true;
		}
		
	}
		
	/**
	 * Tests directURL against keywords with case-sensitive contains and takes the first branch
	 * that matches, so a URL holding several keywords goes to the one listed earliest. A URL that
	 * matches none does nothing. Each launch adds FLAG_ACTIVITY_CLEAR_TOP, so a host already in
	 * the task is brought forward and the activities above it are cleared, instead of a new copy
	 * being stacked.
	 */
	private void GoCategory(WebView view, String directURL) {
		if (directURL.contains("JOSERMON")) {
			// No tabId extra is sent, so JoTabHost opens on whatever tab it shows when none is
			// given.
			startActivity(new Intent(WordsHome.this, JoTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else if (directURL.contains("JORECENTLYWORSHIP1")) {
			Intent mainListIntent = new Intent(WordsHome.this, JoTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainListIntent.putExtra("tabId", "Recently");
			startActivity(mainListIntent);
		} else if (directURL.contains("JOBIBLELESSION")) {
			Intent mainListIntent = new Intent(WordsHome.this, JoTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainListIntent.putExtra("tabId", "BibleLesson");
			startActivity(mainListIntent);
		} else if (directURL.contains("JOMEETING")) {
			Log.e(C.LOG_NAME, "jo meeting : " + C.LOGIN_FLAG);
			// Meeting tabs need a login. Without one, only the prompt appears and no activity
			// starts; the "jo" argument is passed on as the subTabMenu extra.
			if (C.LOGIN_FLAG == false) {
				MakeAlertDialog("jo");
			} else {
				Intent mainListIntent = new Intent(WordsHome.this, JoTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainListIntent.putExtra("tabId", "Meeting");
				startActivity(mainListIntent);
			}
		} else if (directURL.contains("LEESERMON")) {
			startActivity(new Intent(WordsHome.this, LeeTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else if (directURL.contains("LEERECENTLYWORSHIP")) {
			Intent mainListIntent = new Intent(WordsHome.this, LeeTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainListIntent.putExtra("tabId", "Recently");
			startActivity(mainListIntent);
		} else if (directURL.contains("LEEWEDNESDAYWORSHIP")) {
			Intent mainListIntent = new Intent(WordsHome.this, LeeTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainListIntent.putExtra("tabId", "WedsdayLesson");
			startActivity(mainListIntent);
		} else if (directURL.contains("LEEMEETING")) {
			if (C.LOGIN_FLAG == false) {
				MakeAlertDialog("lee");
			} else {
				Intent mainListIntent = new Intent(WordsHome.this, LeeTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainListIntent.putExtra("tabId", "Meeting");
				startActivity(mainListIntent);
			}
		} else if (directURL.contains("CHURCHWEEKLYWORSHIP")) {			
			Intent intent = new Intent(WordsHome.this, WeeklySermonTabHost.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", "WednesdayWorship");
			startActivity(intent);
		} else if (directURL.contains("church_wed_sat_worship")) {
			// Unlike CHURCHWEEKLYWORSHIP, this branch also stores the full link in C.directURL
			// before opening the same WednesdayWorship tab. A URL containing
			// church_wed_sat_worship therefore carries its own address along, while one containing
			// only CHURCHWEEKLYWORSHIP does not.
			C.directURL = directURL;
			Intent intent = new Intent(WordsHome.this, WeeklySermonTabHost.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", "WednesdayWorship");
			startActivity(intent);
		} else if (directURL.contains("CHURCHALLNIGHTWORSHIP1")) {
			Intent intent = new Intent(WordsHome.this, WeeklySermonTabHost.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", "AllNightWorship");
			startActivity(intent);
		} else if (directURL.contains("CHURCHALLNIGHTWORSHIP2")) {
			// The 1 and 2 keywords differ only in their last digit, so neither contains the other
			// and their order doesn't matter. Only the 2 link records C.directURL.
			C.directURL = directURL;
			Intent intent = new Intent(WordsHome.this, WeeklySermonTabHost.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", "AllNightWorship");
			startActivity(intent);
		} else if (directURL.contains("church_area_worship")) {
			Intent intent = new Intent(WordsHome.this, WeeklySermonTabHost.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", "AreaWorship");
			startActivity(intent);
		}
	}
	
	/**
	 * Built on the parent activity, like the alert dialog. Confirming starts SermonLogin with
	 * tabMenu "Word", the given subTabMenu and subTabMenu2 "Meeting"; cancelling only closes the
	 * dialog.
	 */
	private void MakeAlertDialog(final String subTabMenu) {
    	new AlertDialog.Builder(this.getParent())
		  .setMessage("로그인 후 글쓰기가 가능합니다.\n로그인하시겠습니까?")
		  .setPositiveButton("확인", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  Intent intent = new Intent(WordsHome.this, SermonLogin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  intent.putExtra("tabMenu", "Word");
			  intent.putExtra("subTabMenu", subTabMenu);
			  intent.putExtra("subTabMenu2", "Meeting");
		      WordsHome.this.startActivity(intent);
		      dialog.dismiss();
		    }
		  })
		  .setNegativeButton("취소", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
            	  dialog.dismiss();
              }
		  })
		  .setCancelable(true)
		  .create().show();
    }  
}
