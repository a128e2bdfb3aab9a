/*
 * Shows a splash screen while it restores the saved login and prepares the app, then moves on to
 * Main. InnerHandler drives looping image animations through messages that reschedule each other.
 * Meanwhile the activity loads preferences and the local database into fields of C, and loads a
 * login URL in a hidden WebView. When that page first finishes, IntroTask runs off the main
 * thread: it copies the bundled database, fetches church lists, checks the login, downloads a font
 * if needed and reads the agreement type. It then posts MOVE_MAIN, so the switch to Main runs on
 * the main thread.
 */
package com.fenriTor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class Intro extends Activity
{

	private WebView webView;
	
	private ImageView bling01, bling02;
	private ImageView welcome01, welcome02;
	/**
	 * Created in onCreate on the main thread, so messages posted here, including those from
	 * IntroTask, are handled on the UI thread.
	 */
	private InnerHandler innerHandler;
	
	private final String locationURL1 = "https://smart.service.example/churchinfo/church1_Xml.asp";
	private final String locationURL2 = "https://smart.service.example/churchinfo/church2_Xml.asp";	
	private final String loginFailMessage = "로그인에 실패 했습니다.\n로그인 정보를 다시 확인 해 주세요.";
	
	
	private final String fontDir = "data/data/com.fgtv/font/";
	private final String fontDownloadURL = "http://203.0.113.10/bible/DroidSans-Bold.ttf";
	private final String fontName = "DroidSans-Bold.ttf";
	/**
	 * Expected byte length of the font file, read from the "fontFileSize" preference or from the
	 * server's Content-Length; 0 means not yet known.
	 */
	private int fontSize = 0;
	/**
	 * Cleared by onBackPressed and onDestroy and checked after each chunk written in FontDownload.
	 */
	private boolean downloadFlag = true;
	/**
	 * Set by the first onPageFinished so a redirect that finishes the page again does not start a
	 * second IntroTask.
	 */
	private boolean introTaskStarted = false;
	
	/**
	 * These values are used as Message.what codes and are dispatched in updateUI.
	 */
	private final int LOGIN_FAILED              = 0;
	private final int INTRO_ANIMATION_1         = 1;
	private final int INTRO_ANIMATION_2         = 2;
	private final int INTRO_ANIMATION_3         = 3;
	private final int INTRO_ANIMATION_4         = 4;
	private final int INTRO_ANIMATION_5         = 5;
	private final int INTRO_ANIMATION_6         = 6;
	private final int MOVE_MAIN                 = 7;	
	
	/**
	 * Request code that onActivityResult matches.
	 */
	private static final int LAUNCHED_INTERSTITIAL_ACTIVITY = Integer.MAX_VALUE;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
	
		
		// Must exist before IntroUIInit, which posts the first animation messages to it.
		innerHandler = new InnerHandler(this);
		
		// Preferences load first so that values read from the database in WebViewInit can override
		// them before the login URL is built.
		LoadPreferences(); // 사용자 로그인 정보등 Load
		WebViewInit();     // 웹 초기화
		IntroUIInit();	   // 인트로 이미지 보여주기.
			    
	}
	
	/**
	 * Holds the activity only weakly and forwards each message to updateUI.
	 */
	private class InnerHandler extends Handler
	{
		private final WeakReference<Intro> mIntro;

        public InnerHandler(Intro intro)
         {
             mIntro = new WeakReference<Intro>(intro);
         }

        @Override
        public void handleMessage(Message msg) 
        {
        	mIntro.get().updateUI(msg);
        }
	}
	
	private void setLayoutVisibility(View v, boolean what)
	{
		v.setVisibility(what ? View.VISIBLE : View.INVISIBLE);
	}
	
	private void showToastMessage(String msg)
	{
		Toast.makeText(Intro.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Animations run as three ping-pong pairs: 1 and 2 swap the welcome images every 200 ms, 3 and
	 * 4 fade bling01 in and out every 1000 ms, and 5 and 6 do the same for bling02. Each case
	 * schedules its partner, so the loops run until onDestroy removes pending messages.
	 */
	private void updateUI(Message msg)
	{
		switch(msg.what)
		{
		
		case LOGIN_FAILED :
			
			showToastMessage(loginFailMessage);
			
			break;
		
		case INTRO_ANIMATION_1 :
			
			setLayoutVisibility(welcome01, true);
			setLayoutVisibility(welcome02, false);
			
			innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_2, 200);
			
			break;
			
		case INTRO_ANIMATION_2 : 
			
			setLayoutVisibility(welcome01, false);
			setLayoutVisibility(welcome02, true);

			innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_1, 200);
			
			break;
			
		case INTRO_ANIMATION_3 :
			
			setLayoutVisibility(bling01, true);	
			bling01.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.intro_animation));
			
			innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_4, 1000);
			
			break;
			
		case INTRO_ANIMATION_4 :
			
			bling01.setAnimation(AnimationUtils.loadAnimation(this, R.anim.intro_animation_out));
			
			innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_3, 1000);
			
			break;
			
		case INTRO_ANIMATION_5 :
			
			setLayoutVisibility(bling02, true);
			bling02.setAnimation(AnimationUtils.loadAnimation(this, R.anim.intro_animation));
			
			innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_6, 1000);
			
			break;
			
		case INTRO_ANIMATION_6 :
			
			bling02.setAnimation(AnimationUtils.loadAnimation(this, R.anim.intro_animation_out));
			
			innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_5, 1000);
			
			break;
			
		// Posted by IntroTask or onActivityResult; finishing the activity here also stops the
		// animation loops through onDestroy.
		case MOVE_MAIN :
			
			startActivity(new Intent(Intro.this, Main.class));
			finish();
			break;
		}
	}
	
	
	private void IntroUIInit()
	{
		bling01         = (ImageView) findViewById(R.id.intro_motion1);
		bling02         = (ImageView) findViewById(R.id.intro_motion2);
		welcome01       = (ImageView) findViewById(R.id.intro_welcome01);
		welcome02       = (ImageView) findViewById(R.id.intro_welcome02);
			
		// Only welcome01 starts visible; the bling images appear when their fade-in cases run.
		bling01.setVisibility(View.INVISIBLE);
		bling02.setVisibility(View.INVISIBLE);
		welcome02.setVisibility(View.INVISIBLE);
			
		// Timeline example: welcome flashing starts at 0 ms, bling01's loop starts with its
		// fade-out at 1000 ms and fade-in at 2000 ms, and bling02's loop starts at 1500 ms, so the
		// two bling loops stay 500 ms apart.
		innerHandler.sendEmptyMessage(INTRO_ANIMATION_1);
		innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_4, 1000);
		innerHandler.sendEmptyMessageDelayed(INTRO_ANIMATION_6, 1500);
	}
	
	private void LoadPreferences()
	{
		SharedPreferences preferences = getSharedPreferences("FGTV", Activity.MODE_PRIVATE);
		
		C.id             = preferences.getString("id", null);
		C.pwd            = preferences.getString("pwd", null);
		C.biblefontSize  = preferences.getInt("biblesize", 13);                      // 성경 폰트
		
		// A stored "NO" is turned into an empty string, so it is sent blank in the auto_login
		// parameter.
		C.autologin = preferences.getString("autologin","");
		if(C.autologin.equals("NO"))
		{
			C.autologin = "";
		}
		
		C.NETWORK_FLAG   = preferences.getBoolean("networkFlag", true);
		C.LOGIN_FLAG     = preferences.getBoolean("loginFlag", false);
	
		// A size saved by FontDownload on an earlier run becomes the value that CheckFont compares
		// against.
		fontSize         = preferences.getInt("fontFileSize", 0);

	}
	
	
	
	
	
	// @@ WEB @@
	private void WebViewInit()
	{
		C.deviceHeight = C.GetScreenHeight(getApplicationContext()); // 단말기 Height 측정
		C.deviceWidth  = C.GetScreenWidthSize(getApplicationContext()); // 단말기 Width 측정
		
		// 사용자 로그인 정보등을 불러오기 위함.
		SQLiteDatabase db = null;
		try 
		{
			// USERINFO 테이블이 없는 경우 생성, 있으면 로그인 정보와 폰트 크기를 읽는다.
			DbOpen dbOpen = new DbOpen(getApplicationContext(), "fgtv.db" );
			// If USERINFO is missing it is created empty; otherwise only its first row replaces
			// the id, password and font size taken from preferences.
			db = dbOpen.getWritableDatabase();
			String SQL       = "SELECT name FROM sqlite_master WHERE type='table' AND name ='USERINFO'";
			Cursor cursor    = db.rawQuery(SQL, null);
			String userInfoFound = "";
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				userInfoFound = "1";
			}
			cursor.close();

			if(userInfoFound == ""){
				SQL = "CREATE TABLE IF NOT EXISTS USERINFO (userid VARCHAR(50), userpw VARCHAR(50), userfsize INTEGER, usertoken VARCHAR(50), usernetwork VARCHAR(50))";
				db.execSQL(SQL);
			} else {
				SQL = "SELECT userid, userpw, userfsize FROM USERINFO";
				Cursor userCursor = db.rawQuery(SQL, null);
				if (userCursor.moveToFirst()) {
					C.id = userCursor.getString(0);
					C.pwd = userCursor.getString(1);
					C.biblefontSize = userCursor.getInt(2);
				}
				userCursor.close();
			}

			// push 테이블이 존재하는지 체크한다.
			SQL      = "SELECT name FROM sqlite_master WHERE type='table' AND name ='push'";
			Cursor pushCursor = db.rawQuery(SQL, null);
			pushCursor.moveToFirst();
			// A count of zero means the push table is missing, so it is created here.
			if(pushCursor.getCount() == 0 ){
				// 테이블이 없다면 생성한다.
				SQL = "CREATE TABLE IF NOT EXISTS push(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , name VARCHAR NOT NULL , flag CHAR)";
				db.execSQL(SQL);
			}
			pushCursor.close();
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Runs after the try block whether or not it threw, so an opened database is closed even
		// when a query fails.
		if (db != null) db.close();
		
		// 자동 로그인 처리하기.
		Log.e("", "C.autologin :" + C.autologin);
		// Any saved id and password turn auto login on before the URL is built.
		if(C.id != null && C.pwd != null)
		{
			C.autologin = "YES";
		}
		
		String encodedPw = AutoLoginParser.encodeParam(C.pwd);
		final String loginURL = "https://smart.service.example/comsmart/login_exc_android.asp?memberId="+AutoLoginParser.encodeParam(C.id)+"&passwd="+encodedPw+"&auto_login="+AutoLoginParser.encodeParam(C.autologin); 
		// The password value is masked before the URL is logged.
		Log.e("", loginURL.replace("&passwd=" + encodedPw, "&passwd=***"));
		
		
		webView = (WebView) findViewById(R.id.intro_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new client());
		webView.setVisibility(View.GONE);
		// When this page finishes, client.onPageFinished starts IntroTask.
		webView.loadUrl(loginURL);
		webView.getSettings().setTextZoom(100);

	}
	
	/**
	 * Returns the response's Content-Length as reported by HttpURLConnection, which is -1 when the
	 * server gives none, and returns 0 if the connection throws.
	 */
	private int GetFontHttpURLConnection(String fontUrl)
	{
		int filesize = 0;
		
		try {
			
			URL url = new URL(fontUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			filesize = conn.getContentLength();			
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return filesize;
	}
	
	
	// ## THREAD ##
	private class IntroTask extends Thread
	{
		@Override
		public void run()
		{	
			// 로컬 DB가 없으면 asset 에서 복사.
			if(!CheckAssetDatabase()){
				CopyAssetDatabase();
			}
			
			// 교회 목록 Location.xml 데이터 파싱.	
			LocationParser lp = new LocationParser();
			C.arrChurch1 = lp.GetLocation(locationURL1);
			C.arrChurch2 = lp.GetLocation(locationURL2);
			
			
			// 로그인체크
			if(C.id != null && C.pwd != null)
			{
			   AutoLoginParser alp  = new AutoLoginParser();
			   int loginCount = alp.GetLoginCount(C.id, C.pwd,C.autologin);
		       Log.e(C.LOG_NAME, "loginCount:" + loginCount);
			 
			   // A zero count clears the stored credentials and marks auto login "NO". Any other
			   // count keeps them and sets the login flag.
			   if(loginCount == 0)
			   {
			       C.LOGIN_FLAG = false;  
			       C.id = "";
			       C.pwd = "";
			       C.autologin = "NO";
			       
			   } else{
			       C.autologin = "YES";
			       C.LOGIN_FLAG = true;
			   }
			  
			}
			
			
			// 폰트가 없으면 다운로드 합니다.
			if(!CheckFont())
			{
				// The download runs only when the font check fails and enough space remains after
				// the font.
				if(CheckDiskSize())
				{
					File file = new File(fontDir + fontName);
					FontDownload(file);
					
				}
			}
		
			String atUrl = "http://m.broadcast.example/xml/android/agreedType.asp";
			String agreeTypes = C.GetMethodHTTP(atUrl);
			if(agreeTypes != null)
			{
				C.AGREE_TYPE = agreeTypes;
				Log.i(C.LOG_NAME, "Agreed Type ? " + C.AGREE_TYPE);
			}
			
			
			// The 2000 ms delay leaves the splash animation running for a moment after the work
			// ends.
			innerHandler.sendEmptyMessageDelayed(MOVE_MAIN, 2000);
	
		}
	}
	
	// ## FONT Download ##
	
	private boolean CheckFont()
	{
		boolean flag = false;
		boolean folder = false;
		boolean font   = false;
		boolean size   = false;
		
		File f  = new File(fontDir);
		File ff = new File(fontDir + fontName);
		
		if(f.exists()){
			folder = true;
		}
		
		if(ff.exists()){
			font = true;
		}
		
		if(CheckFontSize(fontSize, ff)){
			size = true;
		}
		
		if(folder && font && size){
			flag = true;
		}
		
		return flag;
	}
		
	/**
	 * Example: disk 153600 and a file of 153600 bytes gives true; disk 0 always gives false,
	 * whatever the file length.
	 */
	private boolean CheckFontSize(int disk, File file)
	{
		boolean flag = false;
		int local = (int) file.length(); 
		
		if(disk != 0)
		{
			if(disk == local)
			{
				flag = true;
			}
		}
		
		return flag;
	}
	
	/**
	 * Also fills fontSize from the server when it is 0. Example: 20,000,000 free minus a 300,000
	 * font leaves 19,700,000, which is above 5,000,000, so the result is true.
	 */
	private boolean CheckDiskSize()
	{
		boolean cDisk   = false;
		long diskSize   = MemorySize.SHOW_INTERNAL_MEMORYSIZE();
		
		if(fontSize == 0){
			fontSize = GetFontHttpURLConnection(fontDownloadURL);
		}
		
		long count = diskSize - fontSize;
		
		if(count > 5000000){
			cDisk = true;
		} else {
			cDisk = false;
		}
		
		return cDisk;
	}
	
	private void CreateFontPath()
	{
		File dir  = new File(fontDir);
		File file = new File(fontDir+fontName);
		
		// The directory and an empty font file are created only when the directory is missing.
		if(!dir.exists()){
			dir.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Streams the font in 1024-byte chunks into the given file, then saves the reported content
	 * length as "fontFileSize" so that CheckFont on a later launch can compare it with the file on
	 * disk.
	 */
	private void FontDownload(File file)
	{
		try {
			
			int count;
			
			CreateFontPath();
			
			
			URL url = new URL(fontDownloadURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			int lengthOfFile = conn.getContentLength();
			
			/* Stream */
			InputStream  input  = new BufferedInputStream(conn.getInputStream(), 1024);
			FileOutputStream output = new FileOutputStream(file);
			
			byte[] data = new byte[1024];
			while((count = input.read(data)) != -1)
			{
				output.write(data, 0, count);
				if(!downloadFlag)
				{
					input.close();
					output.close();
					conn.disconnect();
				}
			}
			
			Log.i(C.LOG_NAME, "download done");
			
			if(downloadFlag)
			{
				input.close();
				output.close();
				conn.disconnect();
			} 
			
			SharedPreferences pref = getSharedPreferences("FGTV", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("fontFileSize", lengthOfFile);
			editor.commit();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	 @Override
	 public void onBackPressed()
	 {
		 // Clearing the flag also reaches the download loop if IntroTask is still running.
		 downloadFlag = false;  // 다운로드 중단 flag
		 C.DeleteCookies();
		 C.ClearCache(this);
		 C.FinishApp(Intro.this, getApplicationContext());
	 }
	
	 @Override
	 protected void onDestroy() 
	 {
		 downloadFlag = false;
		 innerHandler.removeCallbacksAndMessages(null); // 애니메이션 메시지는 서로를 다시 예약하므로 여기서 멈춘다
		 super.onDestroy();
	 }
	 
	 /**
	  * Every link is loaded in the same hidden WebView, and returning true stops the WebView from
	  * handling it a second time.
	  */
	 private class client extends WebViewClient
	 {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) 
	        {
	        	view.loadUrl(url);
				return true;
	        }
		    
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) 
	        {
	        }
	        
	        @Override
	        public void onPageFinished(WebView view, String url) 
	        {
	        	// 파싱 처리 (리다이렉트 등으로 페이지가 여러 번 끝나도 한 번만)
	        	if (introTaskStarted) return;
	        	introTaskStarted = true;
	        	IntroTask it = new IntroTask();
	        	// As a daemon, the task does not keep the process alive on its own.
	        	it.setDaemon(true);
	        	it.start();
	        } 
	        
	 }
	 
	 private boolean CheckAssetDatabase(){
			boolean flag = false;
			File assetDb = new File("data/data/com.fgtv/databases/FGTV.db");
			if(assetDb.exists()){
				flag = true;
			}

			return flag;
		}
		
		/**
		 * Creates the databases directory, then copies the bundled asset using a buffer sized by
		 * input.available().
		 */
		private void CopyAssetDatabase(){
			File dir = new File("data/data/com.fgtv/databases/");
			dir.mkdirs();
			
			try {
				
				InputStream input = getAssets().open("FGTV.db");
				
				byte[] data = new byte[input.available()];
				
				File db = new File(dir + "/FGTV.db");
				
				FileOutputStream output = new FileOutputStream(db);
				
				int count;
				
				while((count = input.read(data))!= -1){
					output.write(data, 0, count);
				}
				
				input.close();
				output.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 	super.onActivityResult(requestCode, resultCode, data);
	 	switch (requestCode) {
	 	case LAUNCHED_INTERSTITIAL_ACTIVITY:
		            if (resultCode == Activity.RESULT_OK) {

	 	} else if (resultCode == Activity.RESULT_CANCELED) {
	 		Log.i(C.LOG_NAME, "onActivityResult");
	 		
	 		// After the launched activity is canceled, the splash waits 2000 ms and then moves to
	 		// Main.
	 		innerHandler.sendEmptyMessageDelayed(MOVE_MAIN, 2000);
	 			    }
	 	case Activity.RESULT_FIRST_USER:
	 			    
	 		break;
	 		    }
	 }

}
