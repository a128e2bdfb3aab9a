/*
 * Hosts the praise and prayer screens as tabs, with image buttons for choir hymns and prayer and a
 * hidden CCM tab that is reached only by its tag. The launching intent's "tabId" extra picks the
 * opening tab; Sitemap sends "pray", "choirHymn" or "ccm". The Home and bible tabs act as buttons:
 * onTabChanged reselects the last content tab and starts Main or BibleTabHost instead. Static
 * fields expose the host, its TabHost, TabWidget and layout to other classes.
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

public class StudioTabHost extends TabActivity implements TabHost.OnTabChangeListener{
	
	public static StudioTabHost studioTabHost; 
	private Intent intent;
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	public static FrameLayout tabLayout;
	
	/**
	 * Tag of the last tab that shows its own content; onTabChanged restores it when Home or bible
	 * is tapped.
	 */
	private String id;
	private String tabId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(C.LOG_NAME, "SettingTabhost onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studiotabhost);
		
		studioTabHost = this;
		tabId = getIntent().getStringExtra("tabId");
		
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		tabLayout = (FrameLayout)findViewById(R.id.studiotabhost_tabLayout);
		
		MakeTab();
	}
	
	private void MakeTab() {
		
		// Because the first added tab becomes current, this hidden blank tab takes that role, so
		// no visible tab starts selected unless tabId names one.
		intent = new Intent().setClass(this, BlankActivity.class);
		TabHost.TabSpec tabSpecNaviView = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(tabSpecNaviView);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		
		intent = new Intent().setClass(this, BlankActivity.class);
		tabSpecNaviView = tabHost.newTabSpec("Home").setIndicator(new NaviView(this, R.drawable.menu_praise_pray_home_selector)).setContent(intent);		// home
		tabHost.addTab(tabSpecNaviView);
		
		intent = new Intent().setClass(this, ChoirHymn.class);
		tabSpecNaviView = tabHost.newTabSpec("choirHymn").setIndicator(new NaviView(this, R.drawable.menu_hymn_song_selector)).setContent(intent);
		tabHost.addTab(tabSpecNaviView);
		
		intent = new Intent().setClass(this, BlankActivity.class);
		tabSpecNaviView = tabHost.newTabSpec("bible").setIndicator(new NaviView(this, R.drawable.menu_praise_pray_bible_selector)).setContent(intent);		// 성경
		tabHost.addTab(tabSpecNaviView);
		
		intent = new Intent().setClass(this, Pray.class);
		tabSpecNaviView = tabHost.newTabSpec("pray").setIndicator(new NaviView(this, R.drawable.menu_praise_pray_pray_selector)).setContent(intent);		// 기도
		tabHost.addTab(tabSpecNaviView);
		
		intent = new Intent().setClass(this, CCM.class);
		tabSpecNaviView = tabHost.newTabSpec("ccm").setIndicator("").setContent(intent);		// CCM: opened by its tag (Sitemap's CCMMAIN), no tab button
		tabHost.addTab(tabSpecNaviView);
		// Index 5 is the CCM tab, counting the hidden blank tab at index 0.
		tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
		
		// With no tabId, the hidden blank tab stays current.
		if(tabId != null)
			tabHost.setCurrentTabByTag(tabId);
	}
	
	// 가로세로 전환 함수.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(C.LOG_NAME, "jotabhost onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		
		// Indexes follow MakeTab's order: 4 is pray and 5 is ccm. The call reads the static
		// Pray.pray or CCM.ccm instance that the shown tab's activity set.
		if(tabHost.getCurrentTab() == 4) {
			C.ConfigurationChanged(newConfig, Pray.pray.topLayout, R.drawable.praise_pray_jo_today, R.drawable.praise_pray_jo_today_land);	
		} else if(tabHost.getCurrentTab() == 5) {
			C.ConfigurationChanged(newConfig, CCM.ccm.topLayout, R.drawable.praise_pray_ccm, R.drawable.praise_pray_ccm_land);	
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(C.LOG_NAME, "StudioTabHost onResume");
	}
	
	@Override
	public void onTabChanged(String tabId) {
		
		// The tab is reset to the previous one before leaving, so the Home tab never stays
		// selected. super.onBackPressed then finishes this host after Main is started with
		// CLEAR_TOP.
		if(tabId.equals("Home")) {
			tabHost.setCurrentTabByTag(this.id);
			Intent intent = new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			super.onBackPressed();
		} else if(tabId.equals("bible")) {
			tabHost.setCurrentTabByTag(this.id);
			
			Intent intent = new Intent(this, BibleTabHost.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			// Any other tag is a real content tab and is remembered.
			this.id = tabId;
		}
	}
	
	/**
	 * Tab indicator made of one ImageView in a vertical LinearLayout; its selector drawable
	 * switches the image for the selected state.
	 */
	private class NaviView extends LinearLayout {

		public NaviView(Context context, int resId) {
			super(context);

			ImageView v1 = new ImageView(context);
			v1.setImageResource(resId);
			setOrientation(LinearLayout.VERTICAL);
			addView(v1);
		}
	}
	
	
}
