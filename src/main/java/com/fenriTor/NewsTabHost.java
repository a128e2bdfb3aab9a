/*
 * Hosts the news section as a tab activity with six tabs: a hidden placeholder, Home, news, TV
 * news, screen and family news, each running its own activity. The host and its widgets are kept
 * in static fields so that tab activities such as News can switch tabs. Selecting Home does not
 * stay on that tab: it restores the last other tab, brings Main to the front and closes this host.
 * On rotation, the tab that is showing gets its portrait or landscape header image through
 * C.ConfigurationChanged.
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

public class NewsTabHost extends TabActivity implements TabHost.OnTabChangeListener{
	/**
	 * Static so tab activities can switch tabs; News uses it to jump to "tvnews".
	 */
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	public static FrameLayout tabLayout;
	
	private Intent intent;
	public static NewsTabHost newsTabHost;
	
	/**
	 * Tag of the last tab other than Home, used to restore the selection when Home is tapped.
	 */
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.newstabhost);
		Log.e(C.LOG_NAME, "newstabhost onCreate");
		
		newsTabHost = this;
		
		tabHost = getTabHost();		
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		
		tabLayout = (FrameLayout)findViewById(R.id.newstabhost_tabLayout);
		
		MakeTab();
	}


	private void MakeTab() {
		TabHost.TabSpec tabSpec;
		
		//blank
		intent = new Intent().setClass(this, BlankActivity.class);
		// Hidden placeholder at index 0, so the indices are 0 blank, 1 Home, 2 news, 3 tvnews, 4
		// Screen, 5 FamliyNews; onConfigurationChanged relies on this order.
		tabSpec = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(tabSpec);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		
		//go to home
		intent = new Intent().setClass(this, BlankActivity.class);
		// The Home content is only a blank screen; selecting it is intercepted in onTabChanged.
		tabSpec = tabHost.newTabSpec("Home")
						.setIndicator(new NaviView(this, R.drawable.menu_main_home_selector))
						.setContent(intent);
		tabHost.addTab(tabSpec);
		
		//news
		intent = new Intent().setClass(this, News.class);
		tabSpec = tabHost.newTabSpec("news")
						.setIndicator(new NaviView(this, R.drawable.menu_news_news_selector))
						.setContent(intent);
		tabHost.addTab(tabSpec);

		//tv news
		intent = new Intent().setClass(this, TvNews.class);
		tabSpec = tabHost.newTabSpec("tvnews")
						.setIndicator(new NaviView(this, R.drawable.menu_news_tvnews_selector))
						.setContent(intent);
		tabHost.addTab(tabSpec);
		
		//screen
		intent = new Intent().setClass(this, Screen.class);
		tabSpec = tabHost.newTabSpec("Screen")
				.setIndicator(new NaviView(this, R.drawable.menu_news_screen_selector))
				.setContent(intent);
		tabHost.addTab(tabSpec);
		
		//family news
		intent = new Intent().setClass(this, FamilyNewsGroup.class);
		tabSpec = tabHost.newTabSpec("FamliyNews")
				.setIndicator(new NaviView(this, R.drawable.menu_news_familynews_selector))
				.setContent(intent);
		tabHost.addTab(tabSpec);
		
		// An optional "tabId" extra picks the starting tab by tag; without it, index 2, the news
		// tab, opens.
		String temp = getIntent().getStringExtra("tabId");
		if(temp != null)
			tabHost.setCurrentTabByTag(temp);
		else
			tabHost.setCurrentTab(2);
	}

	


	@Override
	protected void onResume() {
		super.onResume();
		Log.e(C.LOG_NAME, "newsTabhost onResume");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Each index maps to that tab's static instance and its header images; indices 0 and 1
		// change nothing. The matching activity must already be created, or its static field is
		// null.
		if (tabHost.getCurrentTab() == 2) {
			C.ConfigurationChanged(newConfig, News.news.topLayout,
					R.drawable.news_churchnews, R.drawable.news_churchnews_land);
		} else if (tabHost.getCurrentTab() == 3) {
			C.ConfigurationChanged(newConfig, TvNews.tvNews.topLayout,
					R.drawable.news_tvnews, R.drawable.news_tvnews_land);
		} else if (tabHost.getCurrentTab() == 4) {
			C.ConfigurationChanged(newConfig, Screen.screen.topLayout,
					R.drawable.news_screen, R.drawable.news_screen_land);
		} else if (tabHost.getCurrentTab() == 5) {
			C.ConfigurationChanged(newConfig,
					FamilyNews.familyNews.topLayout, R.drawable.news_family,
					R.drawable.news_family_land);
		}
	}
	

	private class NaviView extends LinearLayout{
		/**
		 * Tab indicator: a vertical layout holding a single image from a selector drawable.
		 */
		public NaviView(Context c, int resImg){
			super(c);
			ImageView iw = new ImageView(c);
			iw.setImageResource(resImg);
			setOrientation(LinearLayout.VERTICAL);
			addView(iw);
		}
	}
	
	
	@Override
    public void onTabChanged(String tabId) {
		Log.e(C.LOG_NAME, "NewsTabHost onTabChanged : " + tabId);
		// Home first switches back to the remembered tab, so the host is not left on Home. It then
		// starts Main with CLEAR_TOP, which removes activities above an existing Main, and closes
		// this host.
		if(tabId.equals("Home")){
			tabHost.setCurrentTabByTag(this.id);
			startActivity(new Intent(this, Main.class).
						addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			onBackPressed();			
		}else
			this.id = tabId;
    }
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
}
