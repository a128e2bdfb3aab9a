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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class Search extends Activity implements View.OnClickListener
{
	private WebView webView, webViewMore;						//  웹뷰
	private String url = "https://smart.church-tv.example/search/search.asp";		//  검색 url 
	private ImageButton backBtn;								//  뒤로가기 버튼
	private ProgressBar progress;
	public static Search search;								//  search Activity 저장
	public FrameLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)			//  액티비티 시작
	{
		super.onCreate(savedInstanceState);
		LayoutInflater lf = LayoutInflater.from(getParent());		//  search.xml을 LayoutInflater를 사용하여 inflate한다.
		View view = lf.inflate(R.layout.search, null);
		setContentView(view);

		Log.e(C.LOG_NAME, "Search onCreate");				
		
		search = this;											//  자신을 search에 저장

		UIInit();
		
		Log.e(C.LOG_NAME, "search C.directURL : " + C.searchDirectURL);
		if (C.searchDirectURL != null)						//  전역변수로 선언된 searchDirectURL이 널이 아니면 
		{														//  url에 searchDirectURl을 담는다.
			url = C.searchDirectURL;
			C.searchDirectURL = null;						//  searchDirectURL을 비워준다.
		}
		WebViewInit(url);										//  웹뷰 초기화 (이동할 url을 넘겨준다)
	}
	
	private void UIInit()										//  액티비티에 쓰일 화면을 초기화
	{
		backBtn = (ImageButton) findViewById(R.id.search_backbtn);
		backBtn.setOnClickListener(this);		// 뒤로가기 버튼
		backBtn.setVisibility(View.GONE);                  		//  처음에는 숨김
		ImageButton siteMapBtn = (ImageButton) findViewById(R.id.search_sitemapbtn);
		siteMapBtn.setOnClickListener(this);	// 사이트맵 버튼
		progress = (ProgressBar) findViewById(R.id.search_progress);
		topLayout = (FrameLayout) findViewById(R.id.search_topLayout);
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.search_search, R.drawable.search_search_land);

	}

	private void WebViewInit(String url)
	{
		webView = (WebView) findViewById(R.id.search_webView);
		webView.getSettings().setJavaScriptEnabled(true);		//  자바스크립트 사용을 연다. (이렇게 해야 자바스크립트 페이지가 구동됨)
		webView.setWebChromeClient(new ChromeClient());     
		webView.setWebViewClient(new client());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);			//  가로, 세로 스크롤바가 보이지 않도록 처리한다.
		webView.requestFocus();
		
		//  추가 웹뷰 (mode=SEARCHMORE 페이지용)
		webViewMore = (WebView) findViewById(R.id.search_webViewMore);
		webViewMore.getSettings().setJavaScriptEnabled(true);		//  자바스크립트 사용을 연다. (이렇게 해야 자바스크립트 페이지가 구동됨)
		webViewMore.setWebChromeClient(new ChromeClient());     
		webViewMore.setWebViewClient(new Moreclient());
		webViewMore.setVerticalScrollBarEnabled(false);
		webViewMore.setHorizontalScrollBarEnabled(false);			//  가로, 세로 스크롤바가 보이지 않도록 처리한다.
		webViewMore.setVisibility(View.GONE);						// 안보이게
		

		webView.loadUrl(url);	//  파라메터로 넘어온 url를 webView한테 보여준다.

	}

	@Override
	protected void onResume()
	{
		Log.e(C.LOG_NAME, "search onResume");
		super.onResume();
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.search_search, R.drawable.search_search_land);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		switch ( newConfig.orientation )
		{
			case Configuration.ORIENTATION_LANDSCAPE:
				topLayout.setBackgroundResource(R.drawable.search_search_land);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				topLayout.setBackgroundResource(R.drawable.search_search);
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		if(webViewMore.isShown())
		{
			webViewMore.setVisibility(View.GONE);
			webViewMore.clearView();							// 추가된 웹뷰를 날린다
			webView.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.GONE);
		}
		else
			SearchGroup.group.back();							//  백키를 눌렀을 떄 액티비티 그룹의 back()을 실행하여 처리한다.
	}

	@Override
	public void onClick(View v)
	{

		if (v.getId() == R.id.search_backbtn)					//  뒤로가기
		{
			if(webViewMore.isShown())
			{
				webViewMore.setVisibility(View.GONE);
				webViewMore.clearView();							// 추가된 웹뷰를 날린다
				webView.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.GONE);
			}
			else
				SearchGroup.group.back();
		}
		else if (v.getId() == R.id.search_sitemapbtn)			//  사이트맵 버튼
		{
			Intent intent = new Intent(this, Sitemap.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tabId", "search");
			Window w = SearchGroup.group.getLocalActivityManager().startActivity("sitemap", intent);				//  액티비티 그룹 안에 sitemap 액티비티를 실행
			View wd = w.getDecorView();
			SearchGroup.group.replaceView(wd);
		}
	}

	private class ChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(getParent());
			b.setMessage(message).setPositiveButton("확인", new DialogInterface.OnClickListener()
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
			Log.e(C.LOG_NAME, "Search shouldOverrideUrlLoading : " + url);
			search.CheckURL(view, url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			C.ProgressControl(progress, true);
		}
	}

	private void CheckURL(WebView w, String url)
	{
		if (url.contains("rtsp"))   //  url 분기. 특정 단어에 따라 구분.
		{
			C.StreamPlay(url, getParent());
		}
		else if (url.contains("mode=SEARCHMORE"))		//  mode가 SEARCHMORE면 추가 웹뷰로 url을 띄움
		{
			webView.setVisibility(View.GONE);				// web, webMore 바꿔서!
			webViewMore.setVisibility(View.VISIBLE);
			webViewMore.loadUrl(url);						// 새로 더해진 웹뷰에 보여줌
			webViewMore.requestFocus();
			backBtn.setVisibility(View.VISIBLE);
		}
		else if(url.contains("strmenuorder=JOSERMON") || url.contains("strmenuorder=LEESERMON"))  //  strmenuorder가 jo,lee 설교탭일 때
		{
			
			Log.e(C.LOG_NAME, "jotabhost : " + JoTabHost.joTabHost );
			
			C.directURL = url;
			if (url.contains("JOSERMON"))
			{
				Log.e(C.LOG_NAME, "search link : " + Main.tabHost);
				Intent intent = new Intent(this, JoTabHost.class);
				intent.putExtra("tabId", "Sermon");	//  JoTabHost의 Sermon탭으로 이동해야 하므로 tabId부분에 Sermon를 넣는다.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);									//  JoTabHost 을 실행
			}
			else if (url.contains("LEESERMON"))						//  상동
			{
				Intent intent = new Intent(this, LeeTabHost.class);
				intent.putExtra("tabId", "Sermon");	//  LeeTabHost의 Sermon탭으로 이동해야 하므로 tabId부분에 Sermon를 넣는다.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);									//  LeeTabHost 을 실행
			}
		}
		else if(url.contains("strmenuorder=DirectArticleViewXib") || url.contains("strmenuorder=DirectPhotoViewXib"))		//  strmenuorder가 직접기사상세보기, 페이지사진상세보기일 때
		{
			C.directURL = url;
			if(url.contains("DirectArticleViewXib"))		//  NewsTabHost실행
			{
				Intent intent = new Intent(this, NewsTabHost.class);
				intent.putExtra("tabId", "news");	//  NewsTabHost의 news탭으로 이동
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);									//  NewsTabHost 을 실행
			}
			else if(url.contains("DirectPhotoViewXib"))		//  NewsTabHost실행
			{
				Intent intent = new Intent(this, NewsTabHost.class);
				intent.putExtra("tabId", "news");	//  NewsTabHost의 news탭으로 이동
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);									//  NewsTabHost 을 실행
			}

		}
		else if(url.contains("strmenuorder=TVNEWS"))		//  strmenuorder가 방송뉴스일 때
		{
			C.directURL = url;
			Intent intent = new Intent(this, NewsTabHost.class);
			intent.putExtra("tabId", "tvnews");	//  NewsTabHost의 tvnews탭으로 이동
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);									//  NewsTabHost 을 실행
		}
		else if(url.contains("strmenuorder=CHURCHINFO2"))	//  strmenuorder가 예배시간일 때
		{
			C.worshipDirectURL = url;
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "worshipinfo");	//  ChurchTabHost 의 worshipinfo탭으로 이동해야 하므로 tabId부분에 worshipinfo를 넣는다.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);									//  ChurchTabHost 을 실행
		}
		else
		{
			w.loadUrl(url);											//  모든 조건과 일치하지 않으면 그냥 url을 webview에 보여준다.
		}
	}
	
	//  추가 웹뷰(webViewMore)용 클라이언트
	private class Moreclient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.e(C.LOG_NAME, "Search shouldOverrideUrlLoading : " + url);
			search.CheckURL(view, url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			C.ProgressControl(progress, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			C.ProgressControl(progress, true);
		}
	}
}
