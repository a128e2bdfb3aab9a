/*
 * Shows a login web page in a WebView and copies the outcome the page signals through its URLs
 * into static fields of C and a local SQLite USERINFO row. The WebViewClient handles every link in
 * shouldOverrideUrlLoading and inspects each finished page in onPageFinished. Both branch on
 * substrings of the URL, parse the return_memberId, return_passwd and return_auto_login query
 * values, and call dbsave to persist them. A log-off also clears the "FGTV" preferences. The
 * sitemap button pushes a view onto LoginGroup.group, so the activity expects to run inside that
 * group.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class Login extends Activity implements View.OnClickListener
{
	/**
	 * Set to the current instance in onCreate, so it holds only the most recently created one.
	 */
	public static Login login;
	
	private WebView webView;
	private ProgressBar progress;
	private SQLiteDatabase db;
	public FrameLayout topLayout;
	
	private final String url = "https://smart.fgtv.com/myinfo/login_android_p.asp";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// When SettingTabHost has been created, the layout is inflated with the parent activity's
		// inflater; otherwise it is set straight from the resource id.
		if(SettingTabHost.settingTabHost != null)
		{
			LayoutInflater inflater = LayoutInflater.from(getParent());
			View layoutview = inflater.inflate(R.layout.login, null);
			setContentView(layoutview);
		}
		else
		{
			setContentView(R.layout.login);
		}
		
		login = this;
		
		// UIInit runs first so progress is assigned before the load started by WebViewInit reaches
		// onPageStarted, which passes it to C.ProgressControl.
		UIInit();
		WebViewInit(url);
		
	}
	
	private void UIInit()
	{
		ImageButton btnSitemap = (ImageButton)findViewById(R.id.login_sitemapbtn);
		btnSitemap.setOnClickListener(this);
		
		progress = (ProgressBar)findViewById(R.id.login_progress);
		
		topLayout = (FrameLayout)findViewById(R.id.login_topLayout);
		// Picks the portrait or landscape drawable from the current orientation; onResume and
		// onConfigurationChanged repeat this choice later.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_login, R.drawable.myinfo_login_land);
	}
	
	/**
	 * Writes the current credentials to USERINFO. kind stays "N" when the table is empty and
	 * becomes "y" when the query returns a row. With autologin "NO", the id and password are
	 * replaced by null before writing. Any exception is printed and swallowed, so a caller never
	 * learns whether the write happened.
	 */
	public void dbsave()
	{
		String kind = "N";
		String userid = null;
		String userpw = null;
		db = null;
		DbOpen helper = null;
		
		try
		{
			helper = new DbOpen(getApplicationContext(), "fgtv.db");
			
			db = helper.getWritableDatabase();
			Cursor results = db.rawQuery("SELECT userid FROM USERINFO", null);
			
			if(results.moveToFirst()) kind = "y";
			results.close();
			
			userid = C.id;
			userpw = C.pwd;
			
			if(C.autologin.equals("NO"))
			{
				userid = null;
				userpw = null;
			}
			
			if(kind == "N")
			{
				// With no row yet, one is inserted with the current font size and empty token and
				// network columns. A null id or password goes in as the text null, because
				// escapeSql runs it through String.valueOf.
				db.execSQL("INSERT into USERINFO(userid, userpw, userFsize, usertoken, usernetwork)" + "VALUES('"+escapeSql(userid)+"','"+escapeSql(userpw)+"','"+C.biblefontSize+"','','')");
			}
			else
			{
				// The UPDATE has no WHERE clause, so it rewrites the id and password of every row
				// and leaves font size, token and network as they were.
				db.execSQL("UPDATE USERINFO SET userid = '"+escapeSql(userid)+"', userpw='"+escapeSql(userpw)+"'");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
		// Runs after the catch as well, so the database is closed even when a statement failed; db
		// stays null if opening it threw.
		if (db != null) db.close();
	}
	
	// SQL 문자열 리터럴 안에 넣을 값의 작은따옴표 이스케이프
	private static String escapeSql(String value)
	{
		// Doubles each quote, so it's becomes it''s, and a null argument becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	private void WebViewInit(String url)
	{
		webView = (WebView)findViewById(R.id.login_webView);

        WebSettings webSet = webView.getSettings();
        // JavaScript may open windows without a user gesture; such requests reach
        // ChromeClient.onCreateWindow, which defers to the default.
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webSet.setJavaScriptEnabled(true);
        
        webView.setWebChromeClient(new ChromeClient());
        // client returns true for every URL, so the WebView never follows a link by itself; only
        // the login and log-off pages are reloaded by hand.
        webView.setWebViewClient(new client());
        
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        
        webView.requestFocus();
        webView.loadUrl(url);
        // Keeps page text at 100% whatever the system font scale.
        webView.getSettings().setTextZoom(100);
	}
	
	@Override
	protected void onResume() 
	{
		Log.e(C.LOG_NAME, "login onResume");
		super.onResume();
		
		// 가로모드에서 상단배경이미지 처리
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_login, R.drawable.myinfo_login_land);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Orientations other than portrait and landscape leave the background unchanged.
		switch(newConfig.orientation)
		{
		case Configuration.ORIENTATION_PORTRAIT :
			topLayout.setBackgroundResource(R.drawable.myinfo_login);
			break;
		
		case Configuration.ORIENTATION_LANDSCAPE :
			topLayout.setBackgroundResource(R.drawable.myinfo_login_land);
			break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		Log.e(C.LOG_NAME, "Login onBackPressed");
		
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.login_sitemapbtn :
				
				// Starts the sitemap inside LoginGroup's local activity manager under id "search"
				// with tabId "login". Its decor view is pushed through replaceView, so
				// LoginGroup.back returns to this page. Needs LoginGroup.group to be set.
				Intent intent = new Intent(Login.this, Sitemap.class).putExtra("tabId", "login");
				
				Window window = LoginGroup.group.getLocalActivityManager().startActivity("search", intent);
				
				View decorView = window.getDecorView();
				
				LoginGroup.group.replaceView(decorView);
				
				break;
		}
	}
	
	/**
	 * Routes page JavaScript alerts to native dialogs; the other two overrides only call the
	 * default.
	 */
	private class ChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
		{
			// Uses the parent activity as the dialog context. OK confirms the JsResult and
			// cancelling cancels it, so either path answers the page. Returning true tells the
			// WebView the alert is handled and suppresses its own dialog.
			AlertDialog.Builder b = new AlertDialog.Builder(getParent());
			
			b.setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					result.cancel();
				}
			}).create().show();
		
			return true;
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg)
		{	
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
	   @Override
       public void onProgressChanged(WebView view, int newProgress)
       {
	        super.onProgressChanged(view, newProgress);
       }
	}
	
    /**
     * Drives the login state from URLs. In shouldOverrideUrlLoading the branches are tried in
     * order and only the first match runs, so a URL that names the login page and also carries
     * return_memberId is just reloaded, never parsed.
     */
    private class client extends WebViewClient
    {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{			
			// Because the method returns true below, any URL that matches neither reload branch is
			// not loaded at all.
			if(url.contains("login_android_p.asp"))
			{
				view.loadUrl(url);
			}
			else if(url.contains("logoff_android_p.asp"))
			{
				view.loadUrl(url);
				
				SharedPreferences pref = getSharedPreferences("FGTV", 0);
				SharedPreferences.Editor edit = pref.edit();
				
				edit.remove("id");
				edit.remove("pwd");
				edit.remove("autologin");
				
				edit.commit();
				
				C.id = null;
				C.pwd = null;
				C.autologin = "NO";
				C.LOGIN_FLAG = false;
				
				dbsave();
			}
			else if(url.contains("return_memberId"))
			{
				// Parses the query. For
				// "...?return_memberId=abc&return_passwd=pw&return_auto_login=YES", the part after
				// "?" splits on "&" into three pairs, and split("=", -1)[1] takes each value,
				// giving "" for a pair like "return_passwd=". Absent keys leave the earlier C
				// values in place.
				String split[] = url.split("\\?")[1].split("\\&");
				
				for(int i = 0; i < split.length; i++)
				{
					if(split[i].contains("return_memberId"))
					{
						C.id = split[i].split("=", -1)[1];
					}
					if(split[i].contains("return_passwd"))
					{
						C.pwd = split[i].split("=", -1)[1];
					}
					if(split[i].contains("return_auto_login"))
					{
						C.autologin = split[i].split("=", -1)[1];
					}
				}
				
				Log.e(C.LOG_NAME, "id : " + C.id);
				Log.e(C.LOG_NAME, "pwd : " + (C.pwd == null ? "null" : "****"));
				Log.e(C.LOG_NAME, "autologin : " + C.autologin);
				
				C.LOGIN_FLAG = true;
				
				dbsave();
			}
			else if(url.contains("FAIL"))
			{
				// A failure sets autologin to "NO" before dbsave, so the stored id and password
				// are replaced with null.
				C.LOGIN_FLAG = false;
				C.autologin = "NO";
				
				dbsave();
			}
			else if(url.contains("auto_login=NO"))
			{
				// These two branches only change the flag; it reaches the database on the next
				// dbsave.
				C.autologin = "NO";
			}
			else if(url.contains("auto_login=YES"))
			{
				C.autologin = "YES";
			}
			
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Writes the in-memory cookies to storage after every page, so a new session cookie is
			// persisted.
			CookieSyncManager.getInstance().sync();

			C.ProgressControl(progress, false);
			Log.e(C.LOG_NAME, "onPageFinished : 여기 유알엘 " + url);
			
			// This check is case-sensitive and runs before the "LOGIN" check. The log-off path
			// commits the preference removals before dbsave stores the cleared credentials.
			if(url.contains("LOGOFF"))
			{
				SharedPreferences pref = getSharedPreferences("FGTV", 0);
				SharedPreferences.Editor edit = pref.edit();
				
				edit.remove("id");
				edit.remove("pwd");
				edit.remove("autologin");
				
				edit.commit();
				
				C.id = null;
				C.pwd = null;
				C.autologin = "NO";
				C.LOGIN_FLAG = false;
				
				dbsave();
				
				Log.e(C.LOG_NAME, "C.LOGIN_FLAG===========> " + C.LOGIN_FLAG);
			}
			else if(url.contains("LOGIN"))
			{
				String split[] = url.split("\\?")[1].split("\\&");
				
				for(int i = 0; i < split.length; i++)
				{
					if(split[i].contains("return_memberId"))
					{
						C.id = split[i].split("=", -1)[1];
					}
					if(split[i].contains("return_passwd"))
					{
						C.pwd = split[i].split("=", -1)[1];
					}
					if(split[i].contains("return_auto_login"))
					{
						C.autologin = split[i].split("=", -1)[1];
					}
				}
				
				Log.e(C.LOG_NAME, "id : " + C.id);
				Log.e(C.LOG_NAME, "pwd : " + (C.pwd == null ? "null" : "****"));
				Log.e(C.LOG_NAME, "autologin : " + C.autologin);
				
				// dbsave reads id, pwd and autologin but not LOGIN_FLAG, so setting the flag
				// afterward does not change what is stored.
				dbsave();
				
				C.LOGIN_FLAG = true;
			}
			else if(url.contains("FAIL"))
			{
				C.LOGIN_FLAG = false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// The bar is shown on every page start and hidden again in onPageFinished.
			C.ProgressControl(progress, true);
		}
	}	
}
