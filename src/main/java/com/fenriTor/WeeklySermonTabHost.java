/*
 * Builds a tab activity whose tabs each run a worship activity, with the two leading tabs hidden
 * from the bar, and opens the tab named by the intent's tabId extra. onTabChanged remembers the
 * tag of each tab selected other than Home. Selecting Home switches back to that remembered tab,
 * starts Main with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity. The host, its tab widget
 * and its tab layout are published in static fields for other classes.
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

public class WeeklySermonTabHost extends TabActivity implements OnTabChangeListener{
	
	private Intent intent;
	/**
	 * Tag of the last tab selected other than Home, used to undo a Home selection in onTabChanged.
	 */
	private String id = null;
	public static WeeklySermonTabHost weekly;
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	public static FrameLayout tabLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.weeklysermontabhost);
		
		weekly = this;
		
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		tabLayout = (FrameLayout) findViewById(R.id.weeklysermontabhost_tabLayout);
		
		// The order of addTab fixes the indices used below: 0 blank (tag ""), 1 ChurchMain, 2
		// Home, 3 SundayWorship, 4 WednesdayWorship, 5 AllNightWorship, 6 AreaWorship. Tabs 0 and
		// 1 can be selected from code but have no visible button.
		intent = new Intent().setClass(this, BlankActivity.class);
		TabSpec tab0 = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(tab0);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		
		intent = new Intent().setClass(this, ChurchMain.class);
		TabSpec tab1 = tabHost.newTabSpec("ChurchMain").setIndicator("").setContent(intent);
		tabHost.addTab(tab1);
		tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
		
		intent = new Intent().setClass(this, BlankActivity.class);
		// Home shows only a blank activity, because onTabChanged leaves it at once.
		TabSpec tab2 = tabHost.newTabSpec("Home").setIndicator(new NaviView(this, R.drawable.menu_main_home_selector)).setContent(intent);
		tabHost.addTab(tab2);
		// 설교

		intent = new Intent().setClass(this, SundayWorship.class);
		TabSpec tab3 = tabHost.newTabSpec("SundayWorship").setIndicator(new NaviView(this, R.drawable.menu_sermon_sundayworship_selector)).setContent(intent);
		tabHost.addTab(tab3);
		
		intent = new Intent().setClass(this, WedsdayWorship.class);
		TabSpec tab4 = tabHost.newTabSpec("WednesdayWorship").setIndicator(new NaviView(this, R.drawable.menu_sermon_wedsdayworship_selector)).setContent(intent);
		tabHost.addTab(tab4);

		intent = new Intent().setClass(this, AllnightWorship.class);
		TabSpec tab5 = tabHost.newTabSpec("AllNightWorship").setIndicator(new NaviView(this, R.drawable.menu_sermon_allnightworship_selector)).setContent(intent);
		tabHost.addTab(tab5);
		
		intent = new Intent().setClass(this, AreaWorship.class);
		TabSpec tab6 = tabHost.newTabSpec("AreaWorship").setIndicator(new NaviView(this, R.drawable.menu_sermon_areaworship_selector)).setContent(intent);
		tabHost.addTab(tab6);
		
		String tabTag = getIntent().getStringExtra("tabId");
		
		Log.e("TEST", "tabTag = "+tabTag);
		
		// A ChurchMain request goes to index 1, any other tag is looked up by name, and with no
		// extra the host opens index 3, SundayWorship.
		if(tabTag!=null && tabTag.equals("ChurchMain")){
			tabHost.setCurrentTab(1);
		}else if(tabTag!=null){
			tabHost.setCurrentTabByTag(tabTag);
		}else{
			tabHost.setCurrentTab(3);
		}
	}

	 
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onTabChanged(String name) {
		if(name.equals("Home")){
			// Switching back first means Home is not left as the current tab; for example, from
			// WednesdayWorship id is "WednesdayWorship", the host returns to that tab, then Main
			// is started and this host finishes.
			tabHost.setCurrentTabByTag(id);
			Intent HomeGroup = new Intent(this, Main.class);
			HomeGroup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(HomeGroup);
			finish();
		} 
		else {
			id = name;
		}
		
	}
	
	/**
	 * Tab indicator: a vertical LinearLayout holding one ImageView with the given drawable, so the
	 * selector drawable supplies each button's look.
	 */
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
