/*
 * Builds a five-tab bar in which only Home hosts content. The other four tabs hold BlankActivity;
 * once one is chosen, onTabChanged selects Home again and starts a separate host activity. The tab
 * host and widget are published in static fields. MoveTab uses the static tabHost of the nested
 * hosts to jump several levels at once. The back key is ignored here.
 */
package com.fenriTor;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

public class Main extends TabActivity implements OnTabChangeListener
{	
	/**
	 * Set to the latest instance in onCreate.
	 */
	public static Main main;
	
	public static FrameLayout tabLayout;
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	
	private TabSpec sermonSpec;
	private Intent intent;
	private View view;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		Log.e(C.LOG_NAME, "Main onCreate");
		
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		
		main = this;
		
		tabLayout = (FrameLayout)findViewById(R.id.main_tabLayout);
		
		intent = new Intent().setClass(this, Home.class);
		// NaviView supplies the indicator, a single image drawn from a selector drawable.
		TabSpec homeSpec = tabHost.newTabSpec("Home").setIndicator(new NaviView(this, R.drawable.menu_main_home_selector)).setContent(intent);
		tabHost.addTab(homeSpec);
		
		intent = new Intent().setClass(this, BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		view = new NaviView(this, R.drawable.menu_main_sermon_selector);
		sermonSpec = tabHost.newTabSpec("Word").setIndicator(view).setContent(intent);
		tabHost.addTab(sermonSpec);
		
		intent = new Intent().setClass(this, BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec newsSpec = tabHost.newTabSpec("News").setIndicator(new NaviView(this, R.drawable.menu_main_news_selector)).setContent(intent);
		tabHost.addTab(newsSpec);
		
		intent = new Intent().setClass(this, BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec churchSpec = tabHost.newTabSpec("Church").setIndicator(new NaviView(this, R.drawable.menu_main_church_selector)).setContent(intent);
		tabHost.addTab(churchSpec);
		
		intent = new Intent().setClass(this, BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec settingSpec = tabHost.newTabSpec("Setting").setIndicator(new NaviView(this, R.drawable.menu_main_setting_selector)).setContent(intent);
		tabHost.addTab(settingSpec);
		
		// The listener is registered before the initial tab is chosen, so a tabId extra of Word,
		// News, Church or Setting launches that host at once.
		tabHost.setOnTabChangedListener(this);
		
		String tabId = getIntent().getStringExtra("tabId");
		
		// A missing extra gives null. A null or unknown tag matches no tab, so Home, which was
		// added first, stays selected.
		tabHost.setCurrentTabByTag(tabId);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		Log.e(C.LOG_NAME, "Main onResume");		
	}
	
	@Override
	public void onTabChanged(String tabId)
	{
		Log.e(C.LOG_NAME, "Main onTabChanged : " + tabId);
		
		if(tabId.equals("Word"))
		{
			// Selecting Home first keeps the bar on Home, so tapping the same tab again counts as
			// a change and fires this listener again. The nested onTabChanged("Home") call matches
			// no branch.
			tabHost.setCurrentTabByTag("Home");
			
			intent = new Intent(Main.this, WeeklySermonTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		else if(tabId.equals("News"))
		{
			tabHost.setCurrentTabByTag("Home");
			
			intent = new Intent(Main.this, NewsTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		else if(tabId.equals("Church"))
		{
			tabHost.setCurrentTabByTag("Home");
			
			intent = new Intent(Main.this, ChurchTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		else if(tabId.equals("Setting"))
		{
			tabHost.setCurrentTabByTag("Home");
			
			intent = new Intent(Main.this, SettingTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}
	
	
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		Log.e(C.LOG_NAME, "main 회전");
		
		return super.onRetainNonConfigurationInstance();
	}
	
	/**
	 * The tab indicator is a vertical LinearLayout holding one ImageView whose image comes from
	 * the given resource.
	 */
	private class NaviView extends LinearLayout
	{
		public NaviView(Context context, int resId)
		{
			super(context);

			ImageView image = new ImageView(context);
			image.setImageResource(resId);

			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(image);
		}
	}
	

	/**
	 * Selects mainTag, then uses group1 to pick which second-level host switches to the group1
	 * tab. For jo, lee and WeeklySermon it then switches the third-level host to group2. For
	 * example, ("Word", "lee", t) sets WordTabHost to "lee" and LeeTabHost to t. A non-Home
	 * mainTag also runs onTabChanged. Each static tabHost used must already exist. A group1
	 * outside every list changes only the main tab.
	 */
	public void MoveTab(String mainTag, String group1, String group2)
	{
		tabHost.setCurrentTabByTag(mainTag);
		if(group1.equals("jo") || group1.equals("lee") || group1.equals("WeeklySermon"))
		{
			WordTabHost.tabHost.setCurrentTabByTag(group1);
		}
		else if(group1.equals("news") || group1.equals("tvnews") || group1.equals("Screen"))
		{
			NewsTabHost.tabHost.setCurrentTabByTag(group1);
		}
		else if(group1.equals("belief") || group1.equals("worshipinfo") || group1.equals("vodinfo") || group1.equals("vod"))
		{
			ChurchTabHost.tabHost.setCurrentTabByTag(group1);
		}
		else if(group1.equals("search"))
		{
			SettingTabHost.tabHost.setCurrentTabByTag(group1);
		}
		
		if(group1.equals("jo"))
		{
			JoTabHost.tabHost.setCurrentTabByTag(group2);
		}
		else if(group1.equals("lee"))
		{
			LeeTabHost.tabHost.setCurrentTabByTag(group2);
		}
		else if(group1.equals("WeeklySermon"))
		{
			WeeklySermonTabHost.tabHost.setCurrentTabByTag(group2);
		}
	}
	
	/**
	 * The body is empty, so the back key does nothing at this level.
	 */
	@Override
	public void onBackPressed()
	{
		
	}
}
