/*
 * Shows a login web page in a WebView and watches each URL the page moves to, so that the app's
 * shared login state in C follows what the server reports. A URL naming the logoff page clears the
 * saved id, pwd and autologin from the "FGTV" preferences and from C. A URL carrying
 * return_memberId is parsed into C.id, C.pwd and C.autologin, sets C.LOGIN_FLAG and both tab
 * hosts' dialogFlag, may open the Meeting tab chosen by the subTabMenu and subTabMenu2 extras read
 * in onCreate, then closes this screen. That parse runs both in shouldOverrideUrlLoading and in
 * onPageFinished, so the result is caught whether it comes as a link or as a loaded page.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class SermonLogin extends Activity implements View.OnClickListener
{
	private WebView webView;
	private ProgressBar progress;
	/**
	 * Set in onCreate, so it always points at the newest instance.
	 */
	public static SermonLogin sermonLogin;
	private final String url = "https://smart.church-tv.example/myinfo/login_android.asp";
	/**
	 * Read only after a successful login, to pick which tab host and tab to open.
	 */
	private String subTabMenu = null, subTabMenu2 = null;
	public FrameLayout topLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sermonlogin);
		
		sermonLogin = this;
		
		Intent intent = getIntent();
		subTabMenu = intent.getStringExtra("subTabMenu");  // jo lee others으로 구분
		subTabMenu2 = intent.getStringExtra("subTabMenu2"); //  이동할 탭 이름
		UIInit();
		// UIInit must run first: it sets progress, which the client's page callbacks use as soon
		// as loading starts.
		WebViewInit(url);
	}

	private void UIInit()
	{
		ImageButton backbtn = (ImageButton) findViewById(R.id.sermonlogin_backbtn);
		backbtn.setOnClickListener(this);
		progress = (ProgressBar) findViewById(R.id.sermonlogin_progress);
		topLayout = (FrameLayout) findViewById(R.id.sermonlogin_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_login, R.drawable.myinfo_login_land);
	}

	private void WebViewInit(String url)
	{
		webView = (WebView) findViewById(R.id.sermonlogin_webView);
		webView.getSettings().setJavaScriptEnabled(true);		//  자바스크립트 사용을 연다. (이렇게 해야 자바스크립트 페이지가 구동됨)
		webView.setWebChromeClient(new ChromeClient());      //  크롬 클라이언트 이벤트 연결
		webView.setWebViewClient(new client());				//  웹뷰 클라이언트 이벤트 연결
		webView.requestFocus();									//  포커스 요청
		webView.loadUrl(url);									//  웹뷰에 url에 있는 내용을 띄운다.
		// Keeps page text at 100% whatever the system font scale is.
		webView.getSettings().setTextZoom(100);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.e(C.LOG_NAME, "SermonLogin onResume");
		// Reapplies the header image for the current orientation when the screen comes back to the
		// front.
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_login, R.drawable.myinfo_login_land);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Only landscape and portrait are handled; any other orientation value leaves the
		// background as it was.
		switch ( newConfig.orientation )
		{
			case Configuration.ORIENTATION_LANDSCAPE:
				topLayout.setBackgroundResource(R.drawable.myinfo_login_land);	
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				topLayout.setBackgroundResource(R.drawable.myinfo_login);	
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.sermonlogin_backbtn:
				super.onBackPressed();
				break;
		}		
	}

	private class ChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(SermonLogin.this); //  자바스크립트 alert 창을 띄워줌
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

			// Returning true means the app shows the alert itself; the page's script stays blocked
			// until result is confirmed or cancelled, which the OK button and the cancel listener
			// each do.
			return true;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg)
		{
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
	}

	private class client extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			//  로그인 정보가 로그에 남지 않도록 쿼리 부분은 제외하고 기록한다.
			Log.e(C.LOG_NAME, "shouldOverrideUrlLoadin : " + url.split("\\?")[0]);
			// Checks run in this order, so a URL holding both the login page name and
			// return_memberId goes only to this first branch.
			if(url.contains("login_android_exc.asp"))					//  로그인 수행하는 페이지가 나오면 해당 url로 loadUrl을 실행한다.
			{
				Log.e(C.LOG_NAME, "login_android_exc.asp : " + url.split("\\?")[0]);
				view.loadUrl(url);
			}
			else if(url.contains("logoff_android_exc.asp"))				//  로그아웃 수행하는 페이지가 나오면
			{
				view.loadUrl(url);
				// Mode 0 is private mode; commit writes the removals at once, before the C fields
				// are cleared.
				SharedPreferences settings = getSharedPreferences("FGTV", 0);		//  선언한 각 변수의 값을 초기화 시켜준다.
				SharedPreferences.Editor editor = settings.edit();
				editor.remove("id");
				editor.remove("pwd");
				editor.remove("autologin");
				editor.commit();
				C.id = null;
				C.pwd = null;
				C.autologin = null;
				C.LOGIN_FLAG = false;
			}
			else if(url.contains("return_memberId"))					//  로그인을 수행한 후 리턴되는 url에 return_memberId라는 글씨가 들어있으면  아이디,패스워드,자동로그인유무를 담고있는 문자열이므로 split해서 각각 변수에 대입
			{
				// Example: "...?return_memberId=abc&return_passwd=&return_auto_login=Y" gives
				// str2[1] = "return_memberId=abc&return_passwd=&return_auto_login=Y", split on &
				// into three pairs; split("=", -1)[1] then gives "abc", "" and "Y". The -1 limit
				// keeps the empty value, so an empty password becomes "" rather than a missing
				// index.
				String[] str = null;
				String[] str2 = url.split("\\?");
				str = str2[1].split("\\&");
				for(int i = 0; i<str.length; i++)
				{
					if(str[i].contains("return_memberId"))
					{
						C.id = str[i].split("=", -1)[1];
					}
					if(str[i].contains("return_passwd"))
					{
						C.pwd = str[i].split("=", -1)[1];
					}
					if(str[i].contains("return_auto_login"))
					{
						C.autologin = str[i].split("=", -1)[1];
					}
				}
				Log.e(C.LOG_NAME, "Login split end`");
				C.LOGIN_FLAG = true;  //  로그인 상태값을 true로 바꿈
				// Both tab hosts get the flag, whichever of them the login came from.
				JoTabHost.dialogFlag = true;
				LeeTabHost.dialogFlag = true;
				// Only subTabMenu2 "Meeting" opens a tab host; any other value just closes this
				// screen.
				if(subTabMenu.equals("jo"))			//  subTabMenu 값이  jo일 경우
				{
					if(subTabMenu2.equals("Meeting"))   //  subTabMenu2가 Meeting이면
					{
						Intent intent = new Intent(SermonLogin.this, JoTabHost.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("tabId", subTabMenu2);
						startActivity(intent);
					}
				}
				else if(subTabMenu.equals("lee"))			//  subTabMenu 값이  lee일 경우
				{
					if(subTabMenu2.equals("Meeting"))
					{
						Intent intent = new Intent(SermonLogin.this, LeeTabHost.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("tabId", subTabMenu2);
						startActivity(intent);
					}
				}
				// Finishes this activity once the login result is stored.
				onBackPressed();
			}
			else if(url.contains("FAIL"))
			{
				// Any URL containing FAIL marks the user as logged out; the page is not loaded.
				C.LOGIN_FLAG = false;
			}
			else
			{
				// Every other link opens in this same WebView.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Hides the progress bar for every finished page, then checks for the login result.
			C.ProgressControl(progress, false);
			Log.e(C.LOG_NAME, "onPageFinished : " + url.split("\\?")[0]);
			if(url.contains("return_memberId"))
			{
				String[] str = null;
				String[] str2 = url.split("\\?");
				str = str2[1].split("\\&");
				for(int i = 0; i<str.length; i++)
				{
					if(str[i].contains("return_memberId"))
					{
						C.id = str[i].split("=", -1)[1];
					}
					if(str[i].contains("return_passwd"))
					{
						C.pwd = str[i].split("=", -1)[1];
					}
					if(str[i].contains("return_auto_login"))
					{
						C.autologin = str[i].split("=", -1)[1];
					}
				}
				Log.e(C.LOG_NAME, "Login split end`");
				C.LOGIN_FLAG = true;
				JoTabHost.dialogFlag = true;
				LeeTabHost.dialogFlag = true;
				if(subTabMenu.equals("jo"))			//  subTabMenu 값이  jo일 경우
				{
					if(subTabMenu2.equals("Meeting"))   //  subTabMenu2가 Meeting이면
					{
						// Unlike the link handler, this reuses a JoTabHost that already exists and
						// only switches its tab; a new one is started only when JoTabHost.tabHost
						// is null.
						if(JoTabHost.tabHost == null)
						{
							Intent intent = new Intent(SermonLogin.this, JoTabHost.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("tabId", subTabMenu2);
							startActivity(intent);
						}
						else
							JoTabHost.tabHost.setCurrentTabByTag(subTabMenu2);
					}
				}
				else if(subTabMenu.equals("lee"))			//  subTabMenu 값이  lee일 경우
				{
					if(subTabMenu2.equals("Meeting"))
					{
						Intent intent = new Intent(SermonLogin.this, LeeTabHost.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("tabId", subTabMenu2);
						startActivity(intent);
					}
				}
				// Closes this screen after the login result is handled.
				onBackPressed();
			}
			else if(url.contains("FAIL"))
			{
				// Reached only when the finished URL has no return_memberId.
				C.LOGIN_FLAG = false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Shows the progress bar whenever any page starts loading.
			C.ProgressControl(progress, true);
		}
	}
}
