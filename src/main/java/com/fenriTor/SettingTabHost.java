/*
 * Tabbed "my info" screen with six tabs. A hidden blank tab sits at index 0 and a Home tab that
 * jumps to Main is at index 1. Search, bookmark, login and setting follow at indexes 2 to 5, each
 * hosted by its own activity group. The "tabId" extra chooses the start tab; "sitemap" selects the
 * setting tab and makes SettingGroup open the sitemap first. onTabChanged remembers the last real
 * tab and turns a Home selection into a return to Main. Rotation updates the banner of the search,
 * bookmark or login screen through the static instances those screens expose.
 */
package com.fenriTor;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

public class SettingTabHost extends TabActivity implements TabHost.OnTabChangeListener{
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	public static FrameLayout tabLayout;
	private Intent intent;
	/**
	 * Last tab tag seen by onTabChanged; the local id in MakeTab is separate.
	 */
	private String id;
	public static SettingTabHost settingTabHost;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(C.LOG_NAME, "SettingTabhost onCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settingtabhost);
		settingTabHost = this;
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		
		tabLayout =(FrameLayout) findViewById(R.id.settingtabhost_tabLayout);

		MakeTab();
	}
	
	private void MakeTab(){
		String id = getIntent().getStringExtra("tabId");
		Log.e(C.LOG_NAME, "tabid" + id);
		
		this.intent = new Intent().setClass(this, BlankActivity.class);
		// The first tab added becomes current at once, and the change listener is already set. A
		// hidden blank tab therefore takes index 0, so adding Home first cannot trigger the jump
		// to Main.
		TabHost.TabSpec blankSpec =  tabHost.newTabSpec("")
				.setIndicator("")
				.setContent(intent);
		tabHost.addTab(blankSpec);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		
		intent = new Intent().setClass(this, BlankActivity.class);
		TabHost.TabSpec homeSpec =  tabHost.newTabSpec("Home")
				.setIndicator(new NaviView(this, R.drawable.menu_main_home_selector))
				.setContent(intent);
		tabHost.addTab(homeSpec);

		
		
		intent = new Intent().setClass(this, SearchGroup.class);
		TabHost.TabSpec searchSpec =  tabHost.newTabSpec("search")
				.setIndicator( new NaviView(this, R.drawable.menu_myinfo_search_selector))
				.setContent(intent);
		tabHost.addTab(searchSpec);

		
		intent = new Intent().setClass(this, BookmarkGroup.class);
		TabHost.TabSpec bookmarkSpec =  tabHost.newTabSpec("bookmark")
				.setIndicator( new NaviView(this, R.drawable.menu_myinfo_offering_selector))
				.setContent(intent);
		tabHost.addTab(bookmarkSpec);

		intent = new Intent().setClass(this, LoginGroup.class);
		TabHost.TabSpec loginSpec =  tabHost.newTabSpec("login")
				.setIndicator( new NaviView(this, R.drawable.menu_myinfo_login_selector))
				.setContent(intent);
		tabHost.addTab(loginSpec);

		
		intent = new Intent().setClass(this, SettingGroup.class);
		
		// Only a "sitemap" request makes SettingGroup open Sitemap instead of Setting.
		if (id != null && id.equals("sitemap"))
			intent.putExtra("sitemap", true);
		TabHost.TabSpec settingSpec =  tabHost.newTabSpec("setting")
				.setIndicator( new NaviView(this, R.drawable.menu_myinfo_setting_selector))
				.setContent(intent);
		tabHost.addTab(settingSpec);

		// Examples: tabId "search" selects index 2, "sitemap" is mapped to "setting" (index 5),
		// and a missing tabId also selects index 5. Each of these moves away from tab 0 and so
		// fires onTabChanged, which stores the tag in the id field.
		if (id != null){
			if (id.equals("sitemap"))
				id = "setting";
			tabHost.setCurrentTabByTag(id);
		}else 
			tabHost.setCurrentTab(5);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(C.LOG_NAME, "SettingTabhost onResume");
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Selecting Home first switches back to the tab tagged with the stored id. It then starts
		// Main with CLEAR_TOP and runs the default back action on this activity. Any other tab tag
		// is remembered for the next Home press.
		if(tabId.equals("Home")){
			tabHost.setCurrentTabByTag(id);
			startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			super.onBackPressed();
		} else 
			id = tabId;

	}

	
	/**
	 * Tab indicator holding only the icon from the given selector drawable in a vertical
	 * LinearLayout.
	 */
	private class NaviView extends LinearLayout {

		/**
		 * make Tab button View
		 * @param context
		 * @param iconId 탭 아이콘 resource Id
		 */
		public NaviView(Context context, int iconId) {
			super(context);

			ImageView iv = new ImageView(context);
			iv.setImageResource(iconId);

			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(iv);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// The indexes follow the order in MakeTab: 2 is search, 3 bookmark, 4 login. Other tabs
		// get no banner update here.
		if(tabHost.getCurrentTab() == 2){//검색화면
			C.ConfigurationChanged(newConfig, Search.search.topLayout, R.drawable.search_search,R.drawable.search_search_land);
		} else if (tabHost.getCurrentTab() == 3){
			C.ConfigurationChanged(newConfig, Bookmark.bookmark.topLayout, R.drawable.myinfo_offering,R.drawable.myinfo_offering_land);
		} else if (tabHost.getCurrentTab() == 4){
			C.ConfigurationChanged(newConfig, Login.login.topLayout, R.drawable.myinfo_login,R.drawable.myinfo_login_land);
		}

	}
}
