/*
 * Builds the jo sermon tab bar: a hidden blank tab, a Home tab and four content tabs, each running
 * an activity inside this TabActivity. The static tabHost lets JoSermonGroup switch tabs from
 * inside its stack. The tab listener keeps id as the last tab it accepted, so it can switch back
 * when Home is chosen, or when Meeting is chosen while C.LOGIN_FLAG is false. On rotation, the
 * host forwards the new configuration to the current tab's activity through that activity's static
 * instance.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

@SuppressWarnings("deprecation")
public class JoTabHost extends TabActivity implements TabHost.OnTabChangeListener{
	
	public static JoTabHost joTabHost=null;
	public static TabHost tabHost=null;
	public static TabWidget tabWidget=null;
	public static FrameLayout tabLayout=null;
	/**
	 * Tag of the last tab the listener let stand; null until one is accepted.
	 */
	private String id;
	private String tabTag;
	private Intent intent;
	/**
	 * Set to false only in the confirm handler of the Meeting login dialog here.
	 */
	public static Boolean dialogFlag = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jotabhost);
		
		Log.e(C.LOG_NAME, "JoTabHost onCreate");
		
		joTabHost = this;
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		tabLayout = (FrameLayout)findViewById(R.id.jotabhost_tabLayout);
		
		MakeTab();
	}
	
	private void MakeTab(){
		// hidden placeholder tab at index 0
		intent = new Intent().setClass(this, BlankActivity.class);
		// Index 0 is a blank tab hidden with GONE. The order below gives 1 Home, 2 Sermon, 3
		// BibleLesson, 4 Recently and 5 Meeting, and onConfigurationChanged depends on these
		// numbers.
		TabSpec blankTab = tabHost.newTabSpec("")
				.setIndicator("")
				.setContent(intent);
		tabHost.addTab(blankTab);
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		
		intent = new Intent().setClass(this, BlankActivity.class);
		// Home also shows BlankActivity; choosing it is handled entirely in onTabChanged.
		TabSpec homeTab = tabHost.newTabSpec("Home")
				.setIndicator(new NaviView(this, R.drawable.menu_main_home_selector))
				.setContent(intent);
		tabHost.addTab(homeTab);
		
		
		// The Sermon tab runs JoSermonGroup, which hosts JoSermon.
		intent = new Intent().setClass(this, JoSermonGroup.class);
		TabSpec sermonTab = tabHost.newTabSpec("Sermon")
				.setIndicator(new NaviView(this, R.drawable.menu_sermon_sermon_selector))
				.setContent(intent);
		tabHost.addTab(sermonTab);
		
		intent = new Intent().setClass(this, JoBibleLesson.class);
		TabSpec biblelessonTab = tabHost.newTabSpec("BibleLesson")
				.setIndicator(new NaviView(this, R.drawable.menu_sermon_biblelesson_selector))
				.setContent(intent);
		tabHost.addTab(biblelessonTab);
		
		intent = new Intent().setClass(this, JoRecently.class);
		TabSpec recentlyTab = tabHost.newTabSpec("Recently")
				.setIndicator(new NaviView(this, R.drawable.menu_sermon_recently_selector))
				.setContent(intent);
		tabHost.addTab(recentlyTab);
		
		intent = new Intent().setClass(this, JoMeeting.class);
		TabSpec meetingTab = tabHost.newTabSpec("Meeting")
				.setIndicator(new NaviView(this, R.drawable.menu_sermon_jo_meeting_selector))
				.setContent(intent);
		tabHost.addTab(meetingTab);
		
		// An optional "tabId" extra picks the starting tab by tag, for example "Recently"; without
		// it, index 2 (Sermon) opens.
		tabTag = this.getIntent().getStringExtra("tabId");
		if(tabTag != null){
			tabHost.setCurrentTabByTag(tabTag);
		}else{
			tabHost.setCurrentTab(2);
		}
		
	}
	
	/**
	 * Tab indicator that holds one image from the given drawable resource in a vertical
	 * LinearLayout.
	 */
	private class NaviView extends LinearLayout{
		public NaviView(Context context, int id) {
			super(context);
			
			ImageView img = new ImageView(context);
			img.setImageResource(id);
			setOrientation(LinearLayout.VERTICAL);
			addView(img);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(C.LOG_NAME, "JoTabHost onResume");
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so the back key at this level only logs and leaves the activity
		// open.
		Log.e(C.LOG_NAME, "JoTabHost onBackPressed");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(C.LOG_NAME, "jotabhost onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		
		// Each branch reaches the current tab's activity through its static instance, which that
		// activity's onCreate must already have set. Index 2 uses JoSermon.joSermon because the
		// Sermon tab's group hosts JoSermon. Indexes 0 and 1 get no forwarding.
		if(tabHost.getCurrentTab() == 2){
			C.ConfigurationChanged(newConfig, JoSermon.joSermon.topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		}else if(tabHost.getCurrentTab() == 4){
			C.ConfigurationChanged(newConfig, JoRecently.joRecently.topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		}else if(tabHost.getCurrentTab() == 3){
			C.ConfigurationChanged(newConfig, JoBibleLesson.joBibleLesson.topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		}else if(tabHost.getCurrentTab() == 5){
			C.ConfigurationChanged(newConfig, JoMeeting.joMeeting.topLayout, R.drawable.sermon_jo, R.drawable.sermon_jo_land);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.e(C.LOG_NAME, "joTabHost onTabChanged : "+tabId);
		
		if(tabId.equals("Meeting")){
			// When logged out, the switch back to id re-enters this listener with that tab's tag.
			// For example, from Sermon, choosing Meeting returns to Sermon and id stays "Sermon".
			if(C.LOGIN_FLAG == false){
				// stay on the previous tab and offer to log in
				tabHost.setCurrentTabByTag(id);
				// The confirm button opens SermonLogin with the tab path Word, jo, Meeting; cancel
				// only dismisses the dialog.
				new AlertDialog.Builder(this)
				.setMessage("로그인 후 글쓰기가 가능합니다.\n로그인하시겠습니까?")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogFlag = false;
						Intent intent = new Intent(JoTabHost.this, SermonLogin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("tabMenu", "Word");
						intent.putExtra("subTabMenu", "jo");
						intent.putExtra("subTabMenu2", "Meeting");
						startActivity(intent);
						dialog.dismiss();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(true)
				.create().show();
			}else{
				id = tabId;
			}
		}else if(tabId.equals("Home")){
			// Home never stays selected: the host returns to the previous tab before Main starts
			// with CLEAR_TOP, and the onBackPressed call here only logs.
			tabHost.setCurrentTabByTag(id);
			startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			onBackPressed();
		}else{
			id = tabId;
		}
	}
}
