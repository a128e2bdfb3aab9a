/*
 * Holds app-wide static state and helpers shared by the screens. The static fields act as global
 * settings and session values. FinishApp writes several of them to shared preferences before the
 * process is killed, and StreamPlay reads NETWORK_FLAG and NETWORK_DIALOG to decide whether video
 * may play over mobile data. The remaining methods are stateless utilities for progress bars,
 * rotation-based header images, cookies, cache cleanup, fonts, file sizes, screen size, a blocking
 * HTTP GET and copying asset files.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class C {
	
	public static String LOG_NAME = "MEDIAPORTAL"; //로그 구분 단어
	/**
	 * When false, StreamPlay refuses any connection other than Wi-Fi; FinishApp saves it as
	 * networkFlag.
	 */
	public static boolean NETWORK_FLAG = true; //네트워크 유무
	
	
	public static boolean HOME_TOAST_FLAG = false;
	public static boolean LOGIN_FLAG = false;	
		
	public static String LANGUAGE_JO_URL;
	public static String LANGUAGE_LEE_URL;
	public static String TVNEWS_URL;
	
	/**
	 * Saved by FinishApp under the keys id, pwd and autologin; they may still be null when
	 * written.
	 */
	public static String id = null, pwd = null, autologin = null;
	public static int biblefontSize = 16;
	
	public static boolean TVNEWS_FLAG = false;
	public static boolean JUBO_FLAG = false;
	/**
	 * Set once the user accepts the mobile-data warning in StreamPlay; it is not saved, so the
	 * warning returns after the process restarts.
	 */
	public static boolean NETWORK_DIALOG = false;
	
	public static String lee_movePage = null;
	
	public static String AGREE_TYPE = "A";
	/**
	 * These stay 0 until assigned; CCM picks its page from deviceHeight, and 0 falls into its
	 * smallest size.
	 */
	public static int deviceHeight = 0, deviceWidth = 0;
	
	public static String autourl;
	public static String worshipDirectURL;
	public static String directURL;
	
	public static String searchDirectURL;
	
	public static ArrayList<LocationData> arrChurch1;
	public static ArrayList<LocationData> arrChurch2;
	
	/**
	 * ProgressBar 컨트롤
	 * @param  SBar	: 컨트롤할 progress 객체
	 * @param  sFlag	: 컨트롤 상태(progress 화면 보이게, 안보이게)
	 */
	
	public static void ProgressControl(ProgressBar SBar, boolean sFlag)
	{
		SBar.setVisibility((sFlag == true) ? View.VISIBLE: View.GONE);
	}
	
	/********************************************************************************
	 * 디바이스 현재 오리엔테이션 체크
	 * param a : Context
	 * return : 현재 화면 회전값(0:portrait)
	 */
	public static int GetOrientation(Context a)
	{
		int orientation = 0;
        Display disp = ((WindowManager)a.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // This is the display rotation, not a portrait/landscape flag: 0 is the natural rotation,
        // and 1, 2 or 3 are the other quarter turns.
        orientation =  disp.getOrientation();
        return orientation;
	}
	/*********************************************
	 * 메인탭 오리엔테이션 배경이미지 변경
	 * @param  orient : 현재 오리엔테이션 
	 * @param topLayout : 현재 탭 layout 객체
	 * @param portBackImg : portrait 배경 이미지
	 * @param landBackImg : landscape 배경 이미지
	 */
	public static void ChangeTopBackgroundImg(int orient, FrameLayout topLayout, int portBackImg, int landBackImg)
	{
		int resId = 0;
		// Example: rotation 1 or 3 selects landBackImg, while rotation 0 selects portBackImg even
		// on a device whose natural position is landscape.
		if(orient == 0 ){//portrait
			resId = portBackImg;
		}
		else {
			resId = landBackImg;			
		}
		
		 topLayout.setBackgroundResource(resId);
	}
	/********************************************************************************
	 * 화면회전시 광고 배너 화면 변경
	 * @param  newConfig : 디바이스 오리얼테이션 상태값
	 * @param topLayout : 현재 탭 layout 객체
	 * @param portBackImg : portrait 배경 이미지
	 * @param landBackImg : portrait 이외의 배경 이미지
	 */
	public static void ConfigurationChanged(Configuration newConfig, FrameLayout topLayout, int portBackImg, int landBackImg)
	{
		switch(newConfig.orientation)
		{
			case Configuration.ORIENTATION_PORTRAIT:
				topLayout.setBackgroundResource(portBackImg);
				break;
			// Unlike the rotation-based helper, this one reads the configuration's orientation,
			// and every value other than portrait, including undefined, gets the landscape image.
			default:
				topLayout.setBackgroundResource(landBackImg);
				break;
		}
	}
	/**********************************************************
	 * CookieManager를 이용하여 저장된 쿠키 삭제
	 */
	public static void DeleteCookies()
	{
		CookieManager cookie = CookieManager.getInstance();
		// CookieManager is a process-wide singleton, so this clears cookies for every WebView in
		// the app.
		cookie.removeAllCookie();
		cookie.removeSessionCookie();
	}
	
	public static void FinishApp(Activity act, Context ctx){
		
		SharedPreferences setting = ctx.getSharedPreferences("FGTV", 0);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString("id", C.id);
		editor.putString("pwd", C.pwd);
		editor.putString("autologin", C.autologin);
		editor.putBoolean("loginFlag", LOGIN_FLAG);
		editor.putBoolean("networkFlag", NETWORK_FLAG);
		editor.putInt("biblesize", biblefontSize);
		// commit writes synchronously, so the values reach storage before killProcess ends the
		// process below; mode 0 keeps the file private to the app.
		editor.commit();
		


		act.moveTaskToBack(true); 

		//프로세서 종료
		android.os.Process.killProcess(android.os.Process.myPid());
	
	}
	
	public static void ClearCache(Context sContext){
		File file_path = sContext.getCacheDir();
		
		if(file_path != null && file_path.isDirectory())
			ClearSubCacheFiles(file_path);
		
	}
	
	/**
	 * Recursively deletes every file under the directory but leaves the directories themselves,
	 * including the one passed in; a null argument or a plain file returns at once.
	 */
	public static void ClearSubCacheFiles(File files)
	{
		if(files == null || files.isFile() == true)
			return ;
	
		File [] subFiles = files.listFiles();
		
		for(File subFile : subFiles)
		{
		
			if(subFile.isFile() == true)
			{
				if(subFile.exists() == true)
				{
					subFile.delete();
				}
			}
			else{
				ClearSubCacheFiles(subFile);
			}
		}

		
	}
	
	public static Typeface applyFont() {
	
		Typeface Font = null;
		try{
			 Font = Typeface.createFromFile( "data/data/com.fgtv/font/DroidSans-Bold.ttf" );

	    }catch(Exception e){
	    	e.printStackTrace();
	    }
		 
		// Null when the font file cannot be loaded, so callers must handle a missing typeface.
		return Font;
	
	}
	
	public static String getFileSize(int size){
		
		String fileSize = "";
		float kbPerMb = 1024;
		// 바이트를 KB 단위로 먼저 정수 나눗셈
		float downloadKb = size / 1024;
		// Example: 1,572,864 bytes gives 1536 KB, and 1536 / 1024 = 1.5, formatted as "1.5MB";
		// 1,000 bytes gives 0 KB and "0.0MB". Formatting uses the default locale, so the decimal
		// mark may differ.
		fileSize = String.format("%.1f", downloadKb/kbPerMb)+"MB";
		
		return fileSize;
	
	}
	
	/**
	 * Both screen size helpers return the default display's current size in pixels, so height and
	 * width swap when the screen rotates.
	 */
	public static int GetScreenHeight(Context a)
	{
		int h = 0;
        Display disp = ((WindowManager)a.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        h =  disp.getHeight();
        return h;
	}
	public static int GetScreenWidthSize(Context a)
	{
		int w = 0;
        Display disp = ((WindowManager)a.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        w =  disp.getWidth();
        return w;
	}
	
	//3G, WIFI에따른 동영상 실행 인텐트 
	public static void StreamPlay(final String url, final Context ctx){
		try{
			// When NETWORK_FLAG is false, only Wi-Fi plays.
			int connect = NetworkState.checkStatus(ctx);
			// With mobile data allowed, 3G asks for consent once per process, Wi-Fi plays at once,
			// no network shows a toast, and any other status value does nothing.
			if(NETWORK_FLAG)
			{
				if(connect == NetworkState.NETWORK_3G )//3g 상태면
				{
					
					if(NETWORK_DIALOG == false)
					{
						new AlertDialog.Builder(ctx)
						.setMessage("3G 환경에서는 데이터 요금이 발생할 수 있습니다. ")
						.setPositiveButton("확인", new AlertDialog.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								NETWORK_DIALOG = true;
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								ctx.startActivity(i);								
							}
						})
						.setNegativeButton("취소", new AlertDialog.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setCancelable(true)
						.create().show();	
					}
					else{
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						ctx.startActivity(i);		
					}
					
					
					
				}
				else if(connect == NetworkState.NETWORK_WIFI )//wifi
				{

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					ctx.startActivity(i);	
				}
				else if(connect == NetworkState.NETWORK_NONE){
					Toast.makeText(ctx, "네트워크 연결을 확인해 주세요.", Toast.LENGTH_LONG).show();
				}
					
			}
			else
			{
				if(connect == NetworkState.NETWORK_WIFI)
				{
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					ctx.startActivity(i);
				}	
				else
				{
					Toast.makeText(ctx, "3G 접속 허용을 해주세요.", Toast.LENGTH_LONG).show();
				}				
			}		
		}catch(Exception e){
			// Failures thrown while checking the network or starting playback here end in a short
			// error toast.
			e.printStackTrace();
			Toast.makeText(ctx, "파일 재생 중 오류가 발생 했습니다.", Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	//http method get 통신
	public static String GetMethodHTTP(String requestURL)
	 {
		 try{
		 HttpClient client = new DefaultHttpClient();
		 
		 HttpParams httpParameters = new BasicHttpParams();
		 // Five-second limits, in milliseconds, for connecting and for waiting between received
		 // data.
		 int timeoutSocket = 1000 * 5; 
		 int timeoutConnect = 1000 * 5; 
		 HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnect);
		 HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		 HttpGet getMethod = new HttpGet(requestURL);
		 getMethod.setParams(httpParameters);

		 HttpResponse response = client.execute(getMethod);
		 // Returns the whole body regardless of status code; any exception, including a timeout,
		 // gives null, so callers must check for null. The call blocks, so it belongs off the main
		 // thread.
		 String result = EntityUtils.toString(response.getEntity());		 
		 
		 return result;
		 
		 }catch(Exception e){
			 e.printStackTrace();
			 return null;
		 }
		 
		 
	 }
	
	public static boolean existsFile(File file){//해당 파일이 있는지 확인 
		if(file.exists()){
			return true;
		}
		
		else {
			return false;
		}
	}
	
	/**
	 * The asset is looked up by the target file's name only, so it must sit at the assets root
	 * under the same name; parent directories are created first.
	 */
	public static boolean copyAssetsFile(Context ctx, File file){//새로운 파일을 생성하고 assets 폴더에 있는 데이터를 byte로 쓰기
		file.getParentFile().mkdirs();
		AssetManager am = ctx.getResources().getAssets();
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			ins = am.open(file.getName(), AssetManager.ACCESS_BUFFER);
			byte[] buffer = new byte[ins.available()];
			ins.read(buffer);
			fos = new FileOutputStream(file);
			fos.write(buffer);
			ins.close();
			fos.close();
			// True only after the write completes; closing again in finally does no harm to
			// streams that are already closed.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (ins != null) ins.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (fos != null) fos.close(); } catch (Exception e) { e.printStackTrace(); }
		}
		return false;
	}
	
}
