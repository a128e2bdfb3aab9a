/*
 * Builds the sermon tab bar: Home, lee, jo and WeeklySermon have visible buttons but only
 * redirect, while WordsHome, language and recently hold the content and have their buttons hidden.
 * onTabChanged remembers the last content tab in id. Picking Home returns to it and finishes;
 * picking lee, jo or WeeklySermon returns to it and starts the matching tab host activity with
 * FLAG_ACTIVITY_CLEAR_TOP. The starting tab comes from the intent's tabId extra, kept in
 * sendTabId. Other classes reach this host and its widgets through the static fields.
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
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

public class WordTabHost extends TabActivity implements OnTabChangeListener{

	public static WordTabHost wordTabHost;
	
	public static TabWidget tabWidget;
	public static FrameLayout tabLayout;
	public static TabHost tabHost;
	/**
	 * Tag requested through the intent's tabId extra, or null to open WordsHome.
	 */
	public String sendTabId = null;
	private Intent intent;
	/**
	 * Tag of the last selected tab that is not Home, lee, jo or WeeklySermon; those four restore
	 * it before acting.
	 */
	private String id;
	  /**
	   * Indices of the language and recently tabs; they must stay equal to the positions at which
	   * MakeTab adds those tabs, or the wrong buttons are hidden and shown.
	   */
	  private final  int MULTI_LANGUAGE = 6;
	  private final  int RECENTLY_WORSHIP = 7;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wordtabhost);
			
		wordTabHost = this;
		sendTabId = getIntent().getStringExtra("tabId");
		
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabLayout = (FrameLayout) findViewById(R.id.wordtabhost_tabLayout);
		tabHost.setOnTabChangedListener(this);
		
		MakeTab();
		

	}

	
	private void MakeTab() {

		// Resulting indices: 0 blank (tag ""), 1 Home, 2 WordsHome, 3 lee, 4 jo, 5 WeeklySermon, 6
		// language, 7 recently; the buttons at 0, 2, 6 and 7 are hidden.
		intent = new Intent().setClass(this,BlankActivity.class);
		TabSpec tab0 = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(tab0);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		
		intent = new Intent().setClass(this,BlankActivity.class);
		TabSpec home = tabHost.newTabSpec("Home").setIndicator(new NaviView(this,R.drawable.menu_main_home_selector)).setContent(intent);
		tabHost.addTab(home);
		
		intent = new Intent().setClass(this,WordsHome.class);
		TabSpec tab2 = tabHost.newTabSpec("WordsHome").setIndicator(new NaviView(this,R.drawable.menu_sermon_sermonmain_selector)).setContent(intent);
		tabHost.addTab(tab2);
		tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
					
		// lee, jo and WeeklySermon show a blank activity because onTabChanged leaves them at once
		// and starts another host.
		intent = new Intent().setClass(this,BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec lee = tabHost.newTabSpec("lee").setIndicator(new NaviView(this, R.drawable.menu_sermon_lee_selector)).setContent(intent);
		tabHost.addTab(lee);

		intent = new Intent().setClass(this,BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec jo = tabHost.newTabSpec("jo").setIndicator(new NaviView(this, R.drawable.menu_sermon_jo_selector)).setContent(intent);
		tabHost.addTab(jo);

		intent = new Intent().setClass(this,BlankActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabSpec weeklySermon = tabHost.newTabSpec("WeeklySermon").setIndicator(new NaviView(this, R.drawable.menu_sermon_weeklysermon_selector)).setContent(intent);
		tabHost.addTab(weeklySermon);
		

		intent = new Intent().setClass(this, Sermon_Language.class);
		TabSpec multiLanguageSermon = tabHost.newTabSpec("language").setIndicator("").setContent(intent);
		tabHost.addTab(multiLanguageSermon);
		tabHost.getTabWidget().getChildTabViewAt(MULTI_LANGUAGE).setVisibility(View.GONE);

		intent = new Intent().setClass(this,RecentlyWorshipGroup.class);
		TabSpec recentlyWorship = tabHost.newTabSpec("recently").setIndicator("").setContent(intent);
		tabHost.addTab(recentlyWorship);
		tabHost.getTabWidget().getChildTabViewAt(RECENTLY_WORSHIP).setVisibility(View.GONE);
		
		Log.e(C.LOG_NAME, "sendTabId : "+sendTabId);
		// id is preset to WordsHome so that a request for a redirecting tab has somewhere to
		// return: with sendTabId "jo", onTabChanged switches to WordsHome and starts JoTabHost.
		// When a content tab is selected, onTabChanged replaces id with that tab's tag.
		if(sendTabId != null){
			id = "WordsHome";
			// A hidden tab is made visible only when sendTabId equals that tab's spec tag.
			if(sendTabId.equals("language")){
				tabHost.getTabWidget().getChildTabViewAt(MULTI_LANGUAGE).setVisibility(View.VISIBLE);
			}else if(sendTabId.equals("recently")){
				tabHost.getTabWidget().getChildTabViewAt(RECENTLY_WORSHIP).setVisibility(View.VISIBLE);
			}
			tabHost.setCurrentTabByTag(sendTabId);
		}else{
			// With no request, WordsHome at index 2 opens.
			tabHost.setCurrentTab(2);
		}

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only indices 2 (WordsHome) and 7 (RECENTLY_WORSHIP) swap a top background. Other tabs get
		// nothing here.
		if(tabHost.getCurrentTab() ==2 ){
			// Reads topLayout through static references held by the WordsHome and RecentlyWorship
			// classes.
			C.ConfigurationChanged(newConfig, WordsHome.wordsHome.topLayout, R.drawable.sermon_main, R.drawable.sermon_main_land);
		}else if(tabHost.getCurrentTab() == RECENTLY_WORSHIP){
			C.ConfigurationChanged(newConfig, RecentlyWorship.topLayout, R.drawable.sermon_recently_worship, R.drawable.sermon_recently_worship_land);
		}else{
			tabHost.getCurrentTab();
		}
	}

	
	@Override
	public void onTabChanged(String name) {
		Log.e(C.LOG_NAME, "WordTabHost onTabChanged : "+name);
		
		if(name.equals("Home")){
			tabHost.setCurrentTabByTag(id);
			// Unlike WeeklySermonTabHost, Home here only finishes this host; no Main activity is
			// started.
			finish();
		}
		else if(name.equals("jo")){
			// This host stays in the task under the started one; with CLEAR_TOP, if a JoTabHost is
			// already running in the task, the activities above it are closed instead of a new
			// copy being stacked on top.
			tabHost.setCurrentTabByTag(id);
			Intent jo = new Intent(this, JoTabHost.class);
			jo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(jo);
		}else if(name.equals("lee")){
			tabHost.setCurrentTabByTag(id);
			Intent lee = new Intent(this, LeeTabHost.class);
			lee.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lee);
		}else if(name.equals("WeeklySermon")){
			tabHost.setCurrentTabByTag(id);
			Intent weeklySermon = new Intent(this, WeeklySermonTabHost.class);
			weeklySermon.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(weeklySermon);
		}
		else {
			// Any tab not handled above is a content tab, so its tag becomes the return target.
			id = name;
		}
		
	}
	
	private class NaviView extends LinearLayout {

		public NaviView(Context context, int drawableId) {
			super(context);

			ImageView imageView = new ImageView(context);
			imageView.setImageResource(drawableId);
			
			setOrientation(LinearLayout.VERTICAL);
			addView(imageView);
		}
	}

}
