/*
 * Shows a web sitemap page inside a WebView and turns each link the user taps into a jump to one
 * of the app's tab screens. The activity runs embedded in a parent activity, so it inflates views
 * and builds dialogs through getParent(). Every link load is intercepted by the WebView client and
 * handed to GoCategory. GoCategory matches fixed substrings of the URL and starts a tab host
 * activity with a "tabId" extra, sometimes first storing the URL in C.directURL or
 * C.worshipDirectURL for the target to read. The back button and the system back key both return
 * through the back() of the tab group named by the launching intent's "tabId".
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
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class Sitemap extends Activity implements View.OnClickListener{
	
	// 변수 선언.
	public static Sitemap sitemap;
	/**
	 * Header area whose background is swapped between portrait and landscape images in
	 * onConfigurationChanged.
	 */
	public FrameLayout topLayout;
	
	/**
	 * Loaded once, from onCreate through WebViewInit.
	 */
	private String url = "https://www.broadcast.example/search/sitemap.asp?version=V1.3.7";
	private WebView webView;
	private ProgressBar progress;
	/**
	 * Taken from the intent extra "tabId"; only "search", "bookmark", "login" and "setting" lead
	 * anywhere in the back handlers and in the SEARCH, BOOKMARK, LOGIN, PUSH and SETTING branches.
	 */
	private String tabId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is inflated with the embedding activity's context rather than this one's.
		View sitemapView = LayoutInflater.from(getParent()).inflate(R.layout.sitemap, null);
		setContentView(sitemapView);
		// Publishes this instance through the static field so other classes can reach the live
		// sitemap; each new creation replaces it.
		sitemap = this;
		
		tabId = getIntent().getStringExtra("tabId");

		// UIInit must run before WebViewInit, because loadUrl leads to onPageStarted, which uses
		// the progress bar that UIInit assigns.
		UIInit();
		WebViewInit(url);
	}

	private void UIInit() {
		((ImageButton)findViewById(R.id.sitemap_backbtn)).setOnClickListener(this);
		progress = (ProgressBar)findViewById(R.id.sitemap_progress);
		topLayout = (FrameLayout)findViewById(R.id.sitemap_topLayout);
	}
	
	private void WebViewInit(String url) {
		webView = (WebView)findViewById(R.id.sitemap_webView);
		WebSettings set = webView.getSettings();
		// JavaScript is on so the sitemap page's scripts run; their alert() calls are shown by
		// ChromeClient as native dialogs.
		set.setJavaScriptEnabled(true);
		
		webView.setWebChromeClient(new ChromeClient());
		// With this client no link navigates the WebView itself; each tapped URL goes to
		// GoCategory instead.
		webView.setWebViewClient(new client());
		
		// 스크롤바 없애기.
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		
		// 로딩페이지 시작.
		webView.requestFocus();
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "customerService onResume");
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only the portrait and landscape values change the background; any other orientation
		// value leaves the current image in place.
		switch(newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			topLayout.setBackgroundResource(R.drawable.search_sitemap);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			topLayout.setBackgroundResource(R.drawable.search_sitemap_land);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Back does not finish this activity; it asks the group that hosts the current tab to step
		// back. A tabId outside the four known values makes back do nothing.
		if(tabId.equals("search")) {
			SearchGroup.group.back();
		} else if(tabId.equals("bookmark")) {
			BookmarkGroup.group.back();
		} else if(tabId.equals("login")) {
			LoginGroup.group.back();
		} else if(tabId.equals("setting")) {
			SettingGroup.group.back();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// The back image button is the only view registered with this listener, so any click here
		// is treated as back, using the same tab mapping as onBackPressed.
		if(tabId.equals("search")) {
			SearchGroup.group.back();
		} else if(tabId.equals("bookmark")) {
			BookmarkGroup.group.back();
		} else if(tabId.equals("login")) {
			LoginGroup.group.back();
		} else if(tabId.equals("setting")) {
			SettingGroup.group.back();
		}
	}
	
	/**
	 * Tests run top to bottom and the first substring match wins, so order matters: a URL
	 * containing "sitemapmode=VODINFO" also contains "sitemapmode=VOD" and opens the "vodinfo" tab
	 * only because that test comes first. A URL that matches nothing is simply dropped, since the
	 * load has already been cancelled.
	 */
	private void GoCategory(WebView view, String strurl) {
		
		if(strurl.contains("JOSERMON")) {
			Intent intent = new Intent(this, JoTabHost.class);
			intent.putExtra("tabId", "Sermon");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("JOBIBLELESSION")) {
			Intent intent = new Intent(this, JoTabHost.class);
			intent.putExtra("tabId", "BibleLesson");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("JORECENTLYWORSHIP1")) {
			Intent intent = new Intent(this, JoTabHost.class);
			intent.putExtra("tabId", "Recently");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("JORECENTLYWORSHIP2")) {
			// The second recent-worship link passes its full URL through C.directURL, so the
			// opened tab can load that exact page; the first link only opens the tab.
			C.directURL = strurl;
			Intent intent = new Intent(this, JoTabHost.class);
			intent.putExtra("tabId", "Recently");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("JOMEETING")) {
			// The meeting board needs a login; when C.LOGIN_FLAG is false, a prompt is shown
			// instead, with "jo" or "lee" telling the login screen which preacher's menu it came
			// from.
			if(C.LOGIN_FLAG)
			{
				Intent intent = new Intent(this, JoTabHost.class);
				intent.putExtra("tabId", "Meeting");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
			} else {
				MakeAlertDialog("jo");
			}
		} else if(strurl.contains("LEESERMON")) {
			Intent intent = new Intent(this, LeeTabHost.class);
			intent.putExtra("tabId", "Sermon");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("LEERECENTLYWORSHIP")) {
			Intent intent = new Intent(this, LeeTabHost.class);
			intent.putExtra("tabId", "Recently");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("LEEWEDNESDAYWORSHIP")) {
			Intent intent = new Intent(this, LeeTabHost.class);
			intent.putExtra("tabId", "WedsdayLesson");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("LEEMEETING")) {
			if(!C.LOGIN_FLAG) {
				MakeAlertDialog("lee");
			} else {
				Intent intent = new Intent(this, LeeTabHost.class);
				intent.putExtra("tabId", "Meeting");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
			}
		} else if(strurl.contains("CHURCHWEEKLYWORSHIP")) {
			Intent intent = new Intent(this, WeeklySermonTabHost.class);
			intent.putExtra("tabId", "SundayWorship");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("church_wed_sat_worship")) {
			// Wednesday/Saturday, all-night and area worship links all go to WeeklySermonTabHost
			// and carry the clicked URL in C.directURL.
			C.directURL = strurl;
			
			Intent intent = new Intent(this, WeeklySermonTabHost.class);
			intent.putExtra("tabId", "WednesdayWorship");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("church_allnight_worship")) {
			C.directURL = strurl;
			
			Intent intent = new Intent(this, WeeklySermonTabHost.class);
			intent.putExtra("tabId", "AllNightWorship");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("church_area_worship")) {
			C.directURL = strurl;
			
			Intent intent = new Intent(this, WeeklySermonTabHost.class);
			intent.putExtra("tabId", "AreaWorship");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("article_photo.asp")) {
			// Photo-article links hand their URL to the news tab, while TV-news and screen links
			// only select a tab.
			C.directURL = strurl;
			
			Intent intent = new Intent(this, NewsTabHost.class);
			intent.putExtra("tabId", "news");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("tv_news_android.asp")) {
			Intent intent = new Intent(this, NewsTabHost.class);
			intent.putExtra("tabId", "tvnews");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("church_screen.asp")) {
			Intent intent = new Intent(this, NewsTabHost.class);
			intent.putExtra("tabId", "Screen");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=BELIEF1")) {
			// BELIEF1 to BELIEF6 and CHURCHMAP1 all open the "belief" tab. BELIEF3, CHURCHMAP1,
			// BELIEF5 and BELIEF6 also pass the URL through C.directURL, so only those land on the
			// specific page.
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "belief");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=BELIEF2")) {
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "belief");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=BELIEF3")) {
			C.directURL = strurl;
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "belief");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=CHURCHMAP1")) {
			C.directURL = strurl;
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "belief");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=BELIEF5")) {
			C.directURL = strurl;
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "belief");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=BELIEF6")) {
			C.directURL = strurl;
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "belief");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=VODINFO")) {
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "vodinfo");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=VOD")) {
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "vod");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=WORSHIPINFO1") || strurl.contains("sitemapmode=WORSHIPINFO2")
				|| strurl.contains("sitemapmode=WORSHIPINFO3") || strurl.contains("sitemapmode=WORSHIPINFO4")) {
			// Worship-info links use a separate field, C.worshipDirectURL, rather than
			// C.directURL.
			C.worshipDirectURL = strurl;
			Log.e(C.LOG_NAME, "direct url : " + C.worshipDirectURL);
			Intent intent = new Intent(this, ChurchTabHost.class);
			intent.putExtra("tabId", "worshipinfo");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		} else if(strurl.contains("sitemapmode=SEARCH")) {
			// If the sitemap was opened from the search tab itself, back() returns to that tab's
			// earlier screen; otherwise SettingTabHost switches to the search tab by its tag.
			if(tabId.equals("search")) {
				SearchGroup.group.back();
			} else {
				SettingTabHost.tabHost.setCurrentTabByTag("search");
			}
		} else if(strurl.contains("sitemapmode=BIBLE")) {
			// A flag of -1 means moveToMenu adds no flags, so only the Bible jump gets
			// FLAG_ACTIVITY_CLEAR_TOP.
			moveToMenu(BibleTabHost.class, "Bible", Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		} else if(strurl.contains("sitemapmode=JOTODAY")) {
			moveToMenu(StudioTabHost.class, "pray", -1); 
		} else if(strurl.contains("sitemapmode=HYMNLIST")) {
			moveToMenu(StudioTabHost.class, "choirHymn", -1); 
		} else if(strurl.contains("sitemapmode=DONATE")) {
			moveToMenu(DonateTabHost.class, "info", -1); 
		} else if(strurl.contains("TDDONATE")) {
			moveToMenu(DonateTabHost.class, "thanks", -1); 
		} else if(strurl.contains("GDDONATE")) {
			moveToMenu(DonateTabHost.class, "general" , -1); 
		} else if(strurl.contains("ESDONATE")) {
			moveToMenu(DonateTabHost.class, "payment", -1); 
			
		} else if(strurl.contains("sitemapmode=BOOKMARK")) {
			if(tabId.equals("bookmark")) {
				BookmarkGroup.group.back();
			} else {
				SettingTabHost.tabHost.setCurrentTabByTag("bookmark");
			}
		} else if(strurl.contains("sitemapmode=LOGIN")) {
			if(tabId.equals("login")) {
				LoginGroup.group.back();
			} else {
				SettingTabHost.tabHost.setCurrentTabByTag("login");
			}
		} else if(strurl.contains("sitemapmode=PUSH")) {
			// The push link stores its URL first, so the setting screen can read it once it is
			// shown.
			C.directURL = strurl;
			
			if(tabId.equals("setting")) {
				SettingGroup.group.back();
			} else {
				SettingTabHost.tabHost.setCurrentTabByTag("setting");
			}
			SettingTabHost.tabHost.setCurrentTabByTag("setting");
		} else if(strurl.contains("sitemapmode=SETTING")) {
			if(tabId.equals("setting")) {
				SettingGroup.group.back();
			} else {
				SettingTabHost.tabHost.setCurrentTabByTag("setting");
			}
		} else if(strurl.contains("sitemapmode=DONATE")) {
			Intent intent = new Intent(this, DonateTabHost.class);
			intent.putExtra("tabId", "info");
			startActivity(intent);
		} else if(strurl.contains("sitemapmode=GDDONATE")) {
			Intent intent = new Intent(this, DonateTabHost.class);
			intent.putExtra("tabId", "general");
			startActivity(intent);
		} else if(strurl.contains("sitemapmode=TDDONATE")) {
			Intent intent = new Intent(this, DonateTabHost.class);
			intent.putExtra("tabId", "thanks");
			startActivity(intent);
		} else if(strurl.contains("sitemapmode=BIBLE")) {
			Intent intent = new Intent(this, BibleTabHost.class);
			intent.putExtra("tabId", "Bible");
			
			startActivity(intent);
		} else if(strurl.contains("sitemapmode=JOTODAY")) {
			Intent intent = new Intent(this, StudioTabHost.class);
			intent.putExtra("tabId", "pray");
			startActivity(intent);
		} else if(strurl.contains("sitemapmode=CCMMAIN")) {
			Intent intent = new Intent(this, StudioTabHost.class);
			intent.putExtra("tabId", "ccm");
			startActivity(intent);
		} else if(strurl.contains("sitemapmode=FAMILYNEWS")) {
			Intent intent = new Intent(this, NewsTabHost.class);
			intent.putExtra("tabId", "FamliyNews");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}
	}
	
	/**
	 * Yes/no prompt built on the parent activity. "Yes" starts SermonLogin with tabMenu "Word",
	 * the given subTabMenu and subTabMenu2 "Meeting"; "No", the back key or a touch outside closes
	 * it and nothing else happens.
	 */
	private void MakeAlertDialog(final String subTabMenu) {
		
		new AlertDialog.Builder(getParent()).
		setMessage("로그인 후 글쓰기가 가능합니다.\n로그인하시겠습니까?").
		setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(Sitemap.this, SermonLogin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tabMenu", "Word");
				intent.putExtra("subTabMenu", subTabMenu);
				intent.putExtra("subTabMenu2", "Meeting");
				startActivity(intent);
				dialog.dismiss();
			}
		}).
		setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).
		setCancelable(true).create().show();
	}
	
	// 탭메뉴로 이동.
	private void moveToMenu(final Class<?> cls, final String tabId, int flag) {

		// Flags are added only when flag is positive, so callers pass -1 (or 0) for none;
		// FLAG_ACTIVITY_CLEAR_TOP is a positive constant and passes the check.
		Intent intent = new Intent(getBaseContext(), cls);
		intent.putExtra("tabId", tabId);
		if(flag > 0) {
			intent.addFlags(flag);
		}
		startActivity(intent);
	}
	
	
	/**
	 * Page alerts are shown as native dialogs on the parent activity; returning true tells the
	 * WebView the alert is handled here.
	 */
	private class ChromeClient extends WebChromeClient {
		
		// 자바 스크립트 alert();
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			
			new AlertDialog.Builder(getParent())
			.setMessage(message)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The JsResult must be confirmed or cancelled, or the page script waiting on
					// alert() stays blocked. The OK button confirms, and the cancel listener
					// covers dismissal by the back key.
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
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// Pass-through: window creation and progress use the WebChromeClient defaults.
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Links are used only as commands: shouldOverrideUrlLoading hands every URL to GoCategory and
	 * returns true, so the WebView stays on the sitemap page.
	 */
	private class client extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			GoCategory(view, url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Through C.ProgressControl, the progress bar is turned on when a page starts and off
			// when it finishes.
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
	
}
