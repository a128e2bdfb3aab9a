/*
 * Settings screen that runs inside SettingGroup: it shows the settings web page and opens native
 * sub-screens in the group's view stack. onCreate inflates its layout through the parent's
 * inflater, records itself in the static field setting, and loads the page. The WebViewClient
 * reads a "mode=" marker in each tapped link and starts Push, NetworkFlag, CustomerService or
 * Terms. Each one runs through SettingGroup.group's LocalActivityManager, and its decor view goes
 * to replaceView. For push settings, saved names from the local "push" table are appended to the
 * link first. onResume consumes a one-shot address from C.directURL.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class Setting extends Activity implements View.OnClickListener{
	private WebView webView;
	private ProgressBar progress;
	public FrameLayout topLayout;
	/**
	 * Current page address; onResume can overwrite it with C.directURL, and later resumes reload
	 * that value.
	 */
	private String url = "https://mobile.church.example/myinfo/setting.asp?version=A9";
	/**
	 * Points at the latest created instance, assigned in onCreate.
	 */
	public static Setting setting;

	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflating with the parent activity's inflater means this screen must be started as a
		// child of an activity group such as SettingGroup.
		setContentView(LayoutInflater.from(getParent()).inflate(R.layout.setting, null));
		setting = this;
		
		UIInit();
		WebViewInit(url);
	}

	private void UIInit() {
		((ImageButton) findViewById(R.id.setting_sitemapbtn)).setOnClickListener(this);
		
		progress = (ProgressBar) findViewById(R.id.setting_progress);
		
		
		topLayout = (FrameLayout) findViewById(R.id.setting_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_setting,R.drawable.myinfo_setting_land);

	}

	private void WebViewInit(String url) {

		webView = (WebView) findViewById(R.id.setting_webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ChromeClient());
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();

		webView.loadUrl(url);
		webView.getSettings().setTextZoom(100);

	}
	
	@Override
	protected void onResume() {
		// C.directURL is read once and reset to null, so it drives only the first resume after it
		// is set. An address containing "PUSH" opens the Push screen inside SettingGroup. A
		// non-null address without "PUSH" replaces url but is not loaded until a later resume.
		Log.e(C.LOG_NAME,"setting onResume");
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_setting,R.drawable.myinfo_setting_land);

		if(C.directURL != null){
			url = C.directURL;
			C.directURL = null;
			
			if(url.contains("PUSH")){
				Intent intent =  new Intent(this, com.fenriTor.Push.class);
				intent.putExtra("url", url);
				
				Window window = SettingGroup.group.getLocalActivityManager().startActivity("push",intent);
				View view = window.getDecorView();
				SettingGroup.group.replaceView(view);
				
			}
		}else{
			// With no pending direct address, the page reloads on every resume, including the
			// first one right after onCreate loaded it.
			webView.loadUrl(url);
		}

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    // Picks the banner drawable directly from the new orientation; any other orientation value
	    // leaves the background unchanged.
	    switch (newConfig.orientation) {
        case Configuration.ORIENTATION_PORTRAIT: 
            topLayout.setBackgroundResource(R.drawable.myinfo_setting);
            break;
        case Configuration.ORIENTATION_LANDSCAPE: 
            topLayout.setBackgroundResource(R.drawable.myinfo_setting_land);
            break;
        
	    }
	}

	

	/**
	 * Shows page alerts as a native dialog on the parent activity; confirm and cancel both release
	 * the page script, and returning true marks the alert handled.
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
		 * Checks run in order, so a link containing both "mode=PUSH" and "mode=3G" goes to Push. A
		 * link matching none of the four modes is not loaded, because the method returns true in
		 * every case.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("mode=PUSH")) {
				
				DbOpen db = new DbOpen(Setting.this, "FGTV.db");
				SQLiteDatabase sqlDB = db.getWritableDatabase();
				try {
					// sqlite_master lists tables, so a count of 0 means no "push" table exists yet
					// and it is created. An exception here is only printed, and the SELECT below
					// still runs.
					Cursor cc = sqlDB.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name ='push'", null);
					cc.moveToFirst();
					Log.e(C.LOG_NAME, "table count : " + cc.getCount());
					if(cc.getCount() == 0){//check push table
						sqlDB.execSQL("CREATE TABLE IF NOT EXISTS push(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , name VARCHAR NOT NULL , flag CHAR)");	
					}
					cc.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Cursor c = sqlDB.rawQuery("SELECT name FROM push", null);
				Log.e(C.LOG_NAME, "c count : " + c.getCount());
				// Each stored name adds one flag, in query order. For example, rows "notice" and
				// "sermon" turn "...setting.asp?mode=PUSH" into
				// "...setting.asp?mode=PUSH&notice=Y&sermon=Y".
				while(c.moveToNext()){
					url += "&"+c.getString(0)+"=Y";
				}
				
				Log.e(C.LOG_NAME, "pushURL : " + url);
				

				Intent intent = new Intent(Setting.this, Push.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("url", url);
				
				// Push runs as a child of SettingGroup under the id "push". replaceView records
				// its decor view in the group's history so back can return here.
				Window window = SettingGroup.group.getLocalActivityManager().startActivity("push",intent);
				View decorView = window.getDecorView();
				SettingGroup.group.replaceView(decorView);
				
				// The database and cursor are closed only after the Push screen has been started.
				sqlDB.close();
				c.close();
			} else if (url.contains("mode=3G")) {
				// Opens NetworkFlag with the tapped link, using the same group mechanism as Push.
				Intent intent = new Intent(Setting.this, NetworkFlag.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				intent.putExtra("url", url);
				
				Window window = SettingGroup.group.getLocalActivityManager().startActivity("push",intent);
				View decorView = window.getDecorView();
				SettingGroup.group.replaceView(decorView);
			} else if (url.contains("mode=CUSTOMER")) {
				Intent intent = new Intent(Setting.this, CustomerService.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				intent.putExtra("url", url);
				
				Window window = SettingGroup.group.getLocalActivityManager().startActivity("customerSerive",intent);
				View decorView = window.getDecorView();
				SettingGroup.group.replaceView(decorView);
			} else if (url.contains("mode=USE")) {
				Intent intent = new Intent(Setting.this, Terms.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				intent.putExtra("url", url);
				
				Window window = SettingGroup.group.getLocalActivityManager().startActivity("terms",intent);
				View decorView = window.getDecorView();
				SettingGroup.group.replaceView(decorView);
			} 

			return true;
		}

	}

	/**
	 * Back pops the view history of SettingGroup instead of finishing this child activity.
	 */
	@Override
	public void onBackPressed() {
		SettingGroup.group.back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_sitemapbtn:
	        // The sitemap button opens Sitemap tagged with the "setting" tab, pushed onto the
	        // group's history like the other sub-screens.
	        Intent intent = new Intent(this, Sitemap.class);
	        intent.putExtra("tabId", "setting");

	        
	        Window window = SettingGroup.group.getLocalActivityManager().startActivity("search",intent);
	        View view = window.getDecorView();

	        SettingGroup.group.replaceView(view);
			break;

		default:
			break;
		}
		
	}
}
