/*
 * Shows a settings web page in a WebView and intercepts its navigations. The page is loaded with
 * the current font size in an fsize query parameter. When the page moves to a URL carrying fsize,
 * the value is parsed, stored in C.biblefontSize and written to the USERINFO table of the local
 * database. Links containing rtsp or mp4 go to C.StreamPlay, .smil links go to an external viewer,
 * and JavaScript alerts become native dialogs on the parent activity.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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

public class BibleSetting extends Activity implements View.OnClickListener {
	// 웹뷰에는 두개의 클라이언트가 존재한다 그중하나가 cyromeclient이다.
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout is inflated with the parent activity's context; the dialogs below are also
		// built on the parent.
		View view = LayoutInflater.from(this.getParent()).inflate(R.layout.biblesetting, null);
		setContentView(view);
		topLayout = (FrameLayout) findViewById(R.id.screen_topLayout);
		webView = (WebView)findViewById(R.id.bible_webView);
		webView.getSettings().setJavaScriptEnabled(true); 	//자스자동실행
		webView.setWebChromeClient(new ChromeClient());	// 웹크롬 클라이언트
		webView.setWebViewClient(new client()); // 웹 뷰 클라이언트
		webView.setVerticalScrollBarEnabled(false);	// 세로방향 스크롤바 비활성화
		webView.setHorizontalScrollBarEnabled(false); // 가로방향 스크롤바 비활성화
		
		webView.requestFocus();
		// For example, a stored size of 16 loads the page with ?fsize=16.
		webView.loadUrl(url+"?fsize="+C.biblefontSize);
		
		// 텍스트 크기 조절 설정
    	webView.getSettings().setTextZoom(100);
	}	
	public String fontSize;
	public FrameLayout topLayout;	
	
	
	private class client extends WebViewClient{
		//웹뷰에서 페이지를 읽었을 경우 읽은 페이지 로드 
		 public boolean shouldOverrideUrlLoading(WebView view, String url)
		 {	
			//Videoview 호출
			 if((url.contains("rtsp"))){
				C.StreamPlay(url, BibleSetting.this.getParent());
			}
			 //글자크기 값을 읽어 저장한다
			else if((url.contains("fsize"))) {
					// Splits the query into name=value pairs and keeps the last fsize value. For
					// example, ...?a=1&fsize=18 gives fontSize "18", which parseInt below turns
					// into 18, so the value must be a plain integer.
					String[] url1=url.split("\\?");
					String[] url2=url1[1].split("\\&");
					for(int i=0;i<url2.length;i++){
					if(url2[i].contains("fsize")){
						String[] fsize=url2[i].split("=");
						fontSize=fsize[1];
					  }
					}
			C.biblefontSize = Integer.parseInt(fontSize);
			SQLiteDatabase db = null;
			try {
				Context context=getApplicationContext();//this
				String dbName = "fgtv.db";
				DbOpen dbOpen = new DbOpen(context, dbName);
				db = dbOpen.getWritableDatabase();
				
				// The UPDATE has no WHERE clause, so every USERINFO row gets the new size.
				StringBuffer sql = new StringBuffer();
				sql.append("UPDATE USERINFO SET ");
				sql.append("userfsize='"+C.biblefontSize+"'");
				db.execSQL(sql.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The database is closed after the try whether or not the update succeeded.
			if (db != null) db.close();
			}
			
			
			//mp4URL을 동영상보기에서 받으면 동영상플레이 Streaming으로 넘어간다.
			 else if((url.contains("mp4"))){
				C.StreamPlay(url, BibleSetting.this.getParent());
			}
			//.smil 주소는 외부 앱으로 연다
			else if(url.contains(".smil")){
				Uri uri = Uri.parse(url);
				 startActivity(new Intent(Intent.ACTION_VIEW,uri));
			}	  
			//그 밖의 아무클릭시에도 이동경로를 loadUR 다시 실행시켜준다.
			else {
				// Any other URL is loaded in this same WebView. Returning true below means the
				// WebView never follows a navigation on its own.
				view.loadUrl(url);
			}
			return true;
		}
		 @Override
		 public void onReceivedError(WebView view, int errorCode,String description, String failingUrl)
		 {
		 }
	}
	
	
	private class ChromeClient extends WebChromeClient {
		 @Override
		   public void onProgressChanged(WebView view, int newProgress) {
		       
		      
		   }
		 @Override
	    	 public boolean onJsAlert(WebView view, String url, String message, final JsResult result) { 
	    		 // Each page alert becomes a native dialog. OK confirms the JsResult, and
	    		 // cancelling the dialog cancels it, so the page script is not left waiting.
	    		 new AlertDialog.Builder(BibleSetting.this.getParent())
	    		 .setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener(){
	    			 public void onClick(DialogInterface dialog, int which) {
	    				 result.confirm();
	    			 }
	    		 })
	    		
	    		 .setCancelable(true)
	    		 .setOnCancelListener(new DialogInterface.OnCancelListener() {
	    		 	public void onCancel(DialogInterface dialog) {
	    		 		result.cancel();
	    		 	}
	    		 })
	    		 .create()
	    		 .show();
	    		 // Returning true tells the WebView the alert is handled here, so its own dialog
	    		 // is not shown.
	    		 return true;
	    	 }
		 
		 //새창이 열렸을 경우
	    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
	    	  return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	    }
	}
	
	@Override
	public void onClick(View v) {
	
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	private final String url = "https://smart.ministry.example/Bible/biblesetting.asp";
	
	private WebView webView;
	 
}
