/*
 * Hosts a portal web page in a WebView and turns the links tapped in it into launches of native
 * tab-host screens. The nested WebViewClient tests each requested URL against an ordered chain of
 * substring checks, and the first match wins. A matching link starts an activity through
 * moveToMenu, often after storing the URL in a static field of C. Stream links and any other http
 * link go to outside handlers, and the remaining URLs load in place. Meeting links check
 * C.LOGIN_FLAG first and may show a login prompt instead. Back presses use a two-step exit:
 * InnerHandler clears closeFlag after three seconds, and onStop cancels that timer.
 */
package com.fenriTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class Home extends Activity implements View.OnTouchListener {
	/**
	 * Points at the instance from the latest onCreate. It is assigned before the handler is built
	 * and before it is registered as the WebView's touch listener.
	 */
	public static Home home;
	private WebView home_webView;
	private InnerHandler innerHandler;
	private ProgressBar progress;
	/**
	 * Set by the first back press and cleared by the delayed handler message or by onStop. While
	 * it is true, the next back press exits the app.
	 */
	private boolean closeFlag = false;
	private String home_url = null; 
	/**
	 * Value handed back by onTouch. It starts false and is not assigned anywhere in this class.
	 */
	private boolean isTouch = false;
	
	private final String msg = "일부 WI-FI 환경에서 재생이 원활하지 않을 수 있습니다.\n재생되지 않을 경우 고객센터로 연락해 주세요.";
	
	private WebView hiddenWebView;
	public static boolean loginFlag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// The default Firebase app is initialized before FirebaseMessaging.getInstance(), which
		// depends on it. The device then subscribes to the "notice" topic.
		FirebaseApp.initializeApp(this);
		FirebaseMessaging.getInstance().subscribeToTopic("notice").addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> privateTask) {
				if (!privateTask.isSuccessful()) {

				}
			}
		});
		// Must come before the InnerHandler constructor and setOnTouchListener(home), both of
		// which take this reference.
		home = this;
		innerHandler = new InnerHandler(home);

		home_url = "https://smart.portal.example/index_a12_tab.asp?version=A1.9";
		Log.e(C.LOG_NAME, "home_url : " + home_url);
		
		
		progress = (ProgressBar) findViewById(R.id.home_progress);
		home_webView = (WebView)findViewById(R.id.home_webView);
		
		home_webView.getSettings().setJavaScriptEnabled(true); //자바 스크립트 온
		home_webView.setWebChromeClient(new ChromeClient()); //자바스크립트 alert를 대화상자로 표시
		home_webView.setWebViewClient(new client()); //상세 페이지 요청에 조작 가능하고 페이지가 열리기 전에 예외처리 등의 작업들을 웹 클라이언트에서 할 수 있음
		home_webView.setVerticalScrollBarEnabled(false);
		home_webView.setHorizontalScrollBarEnabled(false);
		home_webView.requestFocus();
		
		// The URL is loaded only after both clients are attached, so the first page's start and
		// finish callbacks drive the progress bar.
		home_webView.loadUrl(home_url);
		home_webView.setOnTouchListener(home);
		// Fixes page text at 100 percent so the layout does not scale with the system font
		// setting.
		home_webView.getSettings().setTextZoom(100);
		
		// The notice shows once and the flag is then set. Later onCreate calls skip it for as long
		// as C keeps the flag true. getParent() is used as the context, which is the hosting
		// activity when this screen is embedded.
		if(!C.HOME_TOAST_FLAG) {
			Toast.makeText(getParent(), msg, Toast.LENGTH_LONG).show();
			C.HOME_TOAST_FLAG = true;
		}
		
		if(C.JUBO_FLAG) {
			C.JUBO_FLAG = false;
		}
	}
	private void setCloseFlag(boolean flag) {
		closeFlag = flag;
	}
	

	/**
	 * Opens a tab-host activity and passes the tab to select as the "tabId" extra. Callers pass -1
	 * to add no flags, because only positive values are added, for example
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private void moveToMenu(Class<?> activity, String tabMenu, int flag) {
		Intent intent = new Intent(getBaseContext(), activity);
		intent.putExtra("tabId", tabMenu);
		if(flag > 0)
			intent.addFlags(flag);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		// First press: shows the toast and schedules message 0 for 3000 ms, which clears
		// closeFlag. A second press inside that window clears the cache and finishes the app
		// through C.
		if(!closeFlag){
			Toast.makeText(this, "뒤로버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_LONG).show();
			closeFlag = true;
			innerHandler.sendEmptyMessageDelayed(0, 3000);
		}else{
			C.ClearCache(this);
			C.FinishApp(this, this);
		}	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A pending reset is dropped here, so closeFlag is cleared directly instead.
		innerHandler.removeMessages(0);
		setCloseFlag(false);
	}
	
	/**
	 * shouldOverrideUrlLoading returns true on every path, so the WebView never navigates by
	 * itself. Each URL is either sent to another screen or loaded explicitly through view.loadUrl.
	 */
	private class client extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			Log.e(C.LOG_NAME, "url ------------>: " + url );
			// All matches are plain substring tests, so order decides the result. For example,
			// "sitemapmode=SITEMAP&q=search" reaches the sitemap branch before the broader
			// "search" test.
			if(url.contains("JOSERMON")){
				moveToMenu(JoTabHost.class, "Sermon", -1);
			}
			else if(url.contains("JORECENTLYWORSHIP1")){
				moveToMenu(JoTabHost.class, "Recently", -1);
			}
			else if(url.contains("JORECENTLYWORSHIP2")){
				C.directURL= url;
				moveToMenu(JoTabHost.class, "Recently", -1);
			}
			else if(url.contains("JOBIBLELESSIO")){
				moveToMenu(JoTabHost.class, "BibleLesson", -1);
			}
			else if(url.contains("JOMEETING")){
				// Without a login, the dialog is told which group ("jo" or "lee") the meeting
				// belongs to, and no tab is opened.
				if(!C.LOGIN_FLAG){
					MakeAlertDialog("jo");
				} else
					moveToMenu(JoTabHost.class, "Meeting", -1);
			}
			else if(url.contains("LEESERMON")){
				moveToMenu(LeeTabHost.class, "Sermon", -1);
			}
			else if(url.contains("LEERECENTLYWORSHIP")){
				moveToMenu(LeeTabHost.class, "Recently", -1);
			}
			else if(url.contains("LEEWEDNESDAYWORSHIP")){
				moveToMenu(LeeTabHost.class, "WedsdayLesson", -1);
			}
			else if(url.contains("LEEMEETING")){
				if(!C.LOGIN_FLAG)
					MakeAlertDialog("lee");
				else
					moveToMenu(LeeTabHost.class, "Meeting", -1);
			}
			else if(url.contains("sitemapmode=CHURCHMAP1")){
				C.directURL= url;
				moveToMenu(ChurchTabHost.class, "belief", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("CHURCHWEEKLYWORSHIP")){
				// Only WEEKLY7 pages record their URL. Other weekly worship links open the
				// SundayWorship tab without setting C.directURL.
				if(url.contains("WEEKLY7")){
					C.directURL= url;
				}
				moveToMenu(WeeklySermonTabHost.class, "SundayWorship", -1);
			}
			else if(url.contains("article_photo.asp")){
				C.directURL= url;
				moveToMenu(NewsTabHost.class, "news", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("sitemapmode=BELIEF1")){
				moveToMenu(ChurchTabHost.class, "belief", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("sitemapmode=WORSHIPINFO1") || url.contains("sitemapmode=WORSHIPINFO2")){
				// Worship info links use their own field, C.worshipDirectURL, not C.directURL.
				C.worshipDirectURL= url;
				moveToMenu(ChurchTabHost.class, "worshipinfo", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("sitemapmode=DONATE")){
				moveToMenu(DonateTabHost.class, "info", -1);
			}
			else if(url.contains("sitemapmode=JOTODAY")){
				moveToMenu(StudioTabHost.class, "pray", -1);
			}
			else if(url.contains("sitemapmode=HYMNLIST")){
				moveToMenu(StudioTabHost.class, "choirHymn", -1);
			}
			else if(url.contains("sitemapmode=SITEMAP")){
				moveToMenu(SettingTabHost.class, "sitemap", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("search")){
				C.searchDirectURL = url;
				moveToMenu(SettingTabHost.class, "search", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("strmenuorder=DirectArticleViewXib") || url.contains("strmenuorder=DirectPhotoViewXib") ){
				C.directURL= url;
				moveToMenu(NewsTabHost.class, "news", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("strmenuorder=CHURCHINFO2")){
				C.worshipDirectURL= url;
				moveToMenu(ChurchTabHost.class, "worshipinfo", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("sitemapmode=FAMILYNEWS")){
				moveToMenu(NewsTabHost.class, "FamliyNews", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("sitemapmode=BIBLE")){
				moveToMenu(BibleTabHost.class, "Bible", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("rtsp")){
				C.StreamPlay(url,getParent());
			}
			else if(url.contains("sermon_language.asp")){
				moveToMenu(WordTabHost.class, "language", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else if(url.contains("church_area_worship.asp")){
				moveToMenu(WeeklySermonTabHost.class, "AreaWorship", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("tv_news.asp")){
				// A ChurchScreen link opens the Screen tab without storing a URL. Otherwise the
				// URL is stored, and SPECIAL-category pages are rewritten:
				// ".../tv_news.asp?category=SPECIAL" becomes
				// ".../tv_news_android.asp?category=SPECIAL", since replace changes every
				// "tv_news".
				if(url.contains("ChurchScreen")) {
					moveToMenu(NewsTabHost.class, "Screen", -1);
				}else {
					C.directURL= url;
					if (url.contains("category=SPECIAL")) {
						C.directURL = url.replace("tv_news", "tv_news_android");
					}
					moveToMenu(NewsTabHost.class, "tvnews", Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			}else if(url.contains("sitemapmode=RECENTLY")){
				moveToMenu(WordTabHost.class, "recently", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("sitemapmode=BELIEF6") || url.contains("sitemapmode=BELIEF5") || url.contains("sitemapmode=BELIEF1") || url.contains("sitemapmode=BELIEF2") || url.contains("sitemapmode=BELIEF3")){
				C.directURL= url;
				moveToMenu(ChurchTabHost.class, "belief", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("sitemapmode=VODINFO")){
				moveToMenu(ChurchTabHost.class, "vodinfo", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("sitemapmode=VOD")){
				moveToMenu(ChurchTabHost.class, "vod", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("church_wed_sat_worship")){
				C.directURL= url;
				// Builds the intent inline with Home.this as context, unlike moveToMenu, which
				// uses getBaseContext(). It still sets the tab extra and FLAG_ACTIVITY_CLEAR_TOP.
				Intent intent = new Intent(Home.this, WeeklySermonTabHost.class);
				intent.putExtra("tabId", "WednesdayWorship");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(url.contains("church_allnight_worship")){
				C.directURL= url;
				Intent intent = new Intent(Home.this, WeeklySermonTabHost.class);
				intent.putExtra("tabId", "AllNightWorship");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(url.contains("church_allnight_worship")){
				C.directURL= url;
				Intent intent = new Intent(Home.this, WeeklySermonTabHost.class);
				intent.putExtra("tabId", "AllNightWorship");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(url.contains("church_area_worship")){
				C.directURL= url;
				Intent intent = new Intent(Home.this, WeeklySermonTabHost.class);
				intent.putExtra("tabId", "AreaWorship");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(url.contains("tv_news_android.asp")){
				C.directURL= url;
				moveToMenu(NewsTabHost.class, "tvnews", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("tv_news.asp")){
				C.directURL= url;
				if (url.contains("category=SPECIAL")) {
					C.directURL = url.replace("tv_news", "tv_news_android");
				}
				moveToMenu(NewsTabHost.class, "tvnews", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains("church_screen.asp")){
				moveToMenu(NewsTabHost.class, "Screen", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}else if(url.contains(".m3u8")){
				// HLS playlist links are handed to whichever app handles ACTION_VIEW for that URI.
				Uri storeUrl = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, storeUrl));
			}else if(url.contains("http") || url.contains("https")){
				// Any remaining http or https link leaves the app through ACTION_VIEW. Only URLs
				// without "http" anywhere in them reach the in-place load below.
				Uri storeUrl = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, storeUrl));
			}
			else{
				view.loadUrl(url);
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shows the progress bar when a page starts and hides it in onPageFinished, with both
			// calls going through C.ProgressControl.
			C.ProgressControl(progress, true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			C.ProgressControl(progress, false);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		
		}
	}
	private class ChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
			new AlertDialog.Builder(getParent()).setMessage(message).setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					result.confirm();
				}
			}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			}).create().show();
			return true;
		}
		
    	@Override
		public boolean onCreateWindow (WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
    	@Override
        public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
        }
	}
	
	/**
	 * Receives the delayed message 0 from onBackPressed and clears closeFlag on the stored Home.
	 * This closes the three-second window for a second back press.
	 */
	private class InnerHandler extends Handler {
		Home home = null;
		public InnerHandler(Home home) {
			this.home = home;
		};
		
		@Override
		public void handleMessage(Message msg) {
			home.setCloseFlag(false);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return isTouch;
	}
	/**
	 * Asks the user to log in before writing. Confirming starts SermonLogin with
	 * FLAG_ACTIVITY_CLEAR_TOP and the extras tabMenu "Word", subTabMenu set to the group passed
	 * in, and subTabMenu2 "Meeting". Cancelling only dismisses the dialog.
	 */
	private void MakeAlertDialog(final String subTabMenu) {
		new AlertDialog.Builder(getParent())
		.setMessage("로그인 후 글쓰기가 가능합니다.\n로그인하시겠습니까?")
		.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						Intent intent = new Intent(Home.this, SermonLogin.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("tabMenu", "Word");
						intent.putExtra("subTabMenu", subTabMenu);
						intent.putExtra("subTabMenu2", "Meeting");
						startActivity(intent);
						dialog.dismiss();
					}
				})
		
				.setNegativeButton("취소",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				})
		
				.setCancelable(true).create().show();
	}
}
