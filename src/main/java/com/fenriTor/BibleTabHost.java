/*
 * Builds a tab screen with a hidden empty tab, a Home tab and four content tabs: Bible, Search,
 * Bookmark and setting. It exposes itself and its TabHost through static fields so other
 * activities can switch tabs. A url extra, or C.autourl when that extra is absent, is passed to
 * the Bible tab's activity. A tabId extra picks the starting tab. onTabChanged keeps the last
 * allowed tab in id: Home launches Main and returns to that tab, and Bookmark without login
 * returns to it and offers the login screen.
 */
package com.fenriTor;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

public class BibleTabHost extends TabActivity implements TabHost.OnTabChangeListener {	
	public static BibleTabHost bibleTabHost;
	
	/**
	 * Shared statically so activities inside the tabs, such as BibleSearchGroup in its back
	 * method, can switch tabs.
	 */
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	private String tabTag;
	public static FrameLayout tabLayout;
	private Intent intent;
	/**
	 * Set to false when the user accepts the login prompt from the Bookmark tab; this class never
	 * sets it back to true.
	 */
	public static Boolean dialogFlag = true;
	/**
	 * Tag of the last tab the user was allowed to stay on. Home and a refused Bookmark switch back
	 * to it.
	 */
	public String id;
	private String url;	
	
	public Bible bible;
	public String tabIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(C.LOG_NAME, "BibleTabHost onCreate");
		//스크린세이버 방지
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		Log.e(C.LOG_NAME, "C.LOGIN_FLAG"+C.LOGIN_FLAG);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bibletabhost);
		
		Intent intent = getIntent();		
		url = intent.getStringExtra("url");
		Log.e(C.LOG_NAME, "성경 보기 때문에 url : "+url);
		if(url==null){
			url=C.autourl;		//url 있으면 url로, 없으면 autourl로 보여준다.
		}
		
		
		Log.e(C.LOG_NAME, "성경 보기 때문에 url2 : "+url+"//"+C.autourl);
		
		bibleTabHost = this;
		//tabHost 설정
		tabHost = getTabHost();
		// The listener is set before MakeTab, so the tab selections made there already go through
		// onTabChanged.
		tabHost.setOnTabChangedListener(this);
		
		//탭 위젯 초기화
		tabWidget = getTabWidget();
		
		tabLayout = (FrameLayout) findViewById(R.id.bibletabhost_tabLayout);	
		
		MakeTab();
	}
	
	private void MakeTab(){
		//숨겨진 빈 탭 생성
		intent = new Intent().setClass(this, BlankActivity.class);
		// Tab order fixes the indices used elsewhere: 0 blank, 1 Home, 2 Bible, 3 Search, 4
		// Bookmark, 5 setting.
		TabHost.TabSpec spec = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(spec);
		View v = tabHost.getTabWidget().getChildTabViewAt(0);
		// Hiding the indicator keeps tab 0 selectable from code but invisible in the tab bar.
		v.setVisibility(View.GONE);
				
		//Home intent 설정
		intent = new Intent().setClass(this, BlankActivity.class);
		spec = tabHost.newTabSpec("Home").setIndicator(new NaviView(this, R.drawable.menu_main_home_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		//Bible intent 설정
		intent = new Intent().setClass(this, BibleGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//트리거를 위한 url 추가
		intent.putExtra("url", url);
		spec = tabHost.newTabSpec("Bible").setIndicator(new NaviView(BibleTabHost.this, R.drawable.menu_bible_bible_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		//bibleSearchTabHost intent 설정
		intent = new Intent().setClass(BibleTabHost.this, BibleSearchGroup.class);
		spec = tabHost.newTabSpec("Search").setIndicator(new NaviView(BibleTabHost.this, R.drawable.menu_bible_search_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		//Bookmark intent 설정
		intent = new Intent().setClass(this, BibleBookmark.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("Bookmark").setIndicator(new NaviView(this, R.drawable.menu_myinfo_bookmark_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		//setting intent 설정
		intent = new Intent().setClass(this, BibleSetting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("setting").setIndicator(new NaviView(this, R.drawable.menu_bible_setting_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		

		tabTag = getIntent().getStringExtra("tabId");		
		 Log.e(C.LOG_NAME, "bibleTabHost tabTag:"+tabTag);
		 
		// Without a tabId extra, index 2 (Bible) is shown. Otherwise the extra is taken as the tag
		// of one of the tabs added above, e.g. "Search".
		if(tabTag == null){
			tabHost.setCurrentTab(2);//탭 지정이 없으면 Bible 탭 선택			
		}
		else{
			tabHost.setCurrentTabByTag(tabTag);
		}
	}
	
	@Override
	protected void onResume() {
		Log.e(C.LOG_NAME, "BibleTabHost onResume");
		super.onResume();
	}
	
	public String subUrl;
	/**
	 * Stores subUrl so the OK handler can later pass it to the login screen. When not logged in,
	 * this switches to the Bible tab, shows the prompt, and calls bible_view right away without
	 * waiting for the user's choice.
	 */
	public  void loginCheck(String subUrl){
		
		this.subUrl = subUrl;
		if(!C.LOGIN_FLAG){
			bibleTabHost.tabHost.setCurrentTabByTag("Bible");
			new AlertDialog.Builder(BibleTabHost.this)
			 .setMessage("로그인 후 사용 가능합니다.\n로그인하시겠습니까?...")
			 .setPositiveButton("확인", new DialogInterface.OnClickListener() { 
				 public void onClick(DialogInterface dialog, int which) {
					 Intent intent = new Intent(BibleTabHost.this, SermonLogin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 intent.putExtra("tabMenu", "Word");
					 intent.putExtra("subTabMenu", "biblebookmark");
					 intent.putExtra("subTabMenu2", "Bible");
					 intent.putExtra("subUrl", BibleTabHost.this.subUrl);
					 Log.e(C.LOG_NAME, " logincheck(subUrl):"+BibleTabHost.this.subUrl);
					 startActivity(intent);
				 }
			 }
			 )
			 .setNegativeButton("취소", new DialogInterface.OnClickListener(){
				 public void onClick(DialogInterface dialog, int which){
					 dialog.dismiss();	
				 }
			 }
			 )
			 .setCancelable(true)
			 .create()
			 .show();	
			((Bible)Bible.bContext).bible_view();
		}
	}
	//각 탭별 이동시 실행될 루틴 지정
	@Override
	public void onTabChanged(String TabId) {
		//Home 탭이 선택 되었을 경우
		if(TabId.equals("Home")){
			// Home never stays selected: autourl is cleared, the selection returns to the tab in
			// id, and Main is started.
			C.autourl = null;
			((Bible)Bible.bContext).bible_play();
			
			tabHost.setCurrentTabByTag(id);
			
				Intent i = new Intent(BibleTabHost.this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
		}
		else if(TabId.equals("Bible")||TabId.equals("setting")
				||TabId.equals("Search")){//Search
			// Clearing autourl means a later onCreate without a url extra no longer falls back to
			// the old link.
			C.autourl = null;
			id=TabId;
			((Bible)Bible.bContext).bible_play();
			
		}		
		//Bookmark 탭이 선택 되었을 경우
		else if(TabId.equals("Bookmark")){//Bookmark
			((Bible)Bible.bContext).bible_play();
			// Without login, the Bookmark tab is refused and the selection returns to id. tabIds
			// keeps "Bookmark", which is sent to the login screen as subTabMenu2.
			if(C.LOGIN_FLAG==false){
				tabHost.setCurrentTabByTag(id);
				tabIds=TabId;
				new AlertDialog.Builder(BibleTabHost.this)
				 .setMessage("로그인 후 사용 가능합니다.\n로그인하시겠습니까?...")
				 .setPositiveButton("확인", new DialogInterface.OnClickListener() { 
					 public void onClick(DialogInterface dialog, int which) {
						 dialogFlag = false;
						 Intent intent = new Intent(BibleTabHost.this, SermonLogin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 intent.putExtra("tabMenu", "Word");
						 intent.putExtra("subTabMenu", "biblebookmark");
						 intent.putExtra("subTabMenu2", tabIds);
						 startActivity(intent);
					 }
				 }
				 )
				 .setNegativeButton("취소", new DialogInterface.OnClickListener(){
					 public void onClick(DialogInterface dialog, int which){
						 dialog.dismiss();	
					 }
				 }
				 )
				 .setCancelable(true)
				 .create()
				 .show();	 
			}
			else{
				id = TabId;
			}
		}
		else{
			// Any other tag, including the hidden empty tab's, becomes the new fallback id.
			id = TabId;
		}
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	//탭 화면 구현을 위한 Class
	private class NaviView extends LinearLayout {
		/**
		 * Each indicator holds only the given drawable resource, stacked vertically, with no text
		 * label.
		 */
		public NaviView(Context context, int img) {
			super(context);
		
			ImageView icon = new ImageView(context);
			icon.setImageResource(img);
			
			this.setOrientation(VERTICAL);
			this.addView(icon);
		}
	}
}
