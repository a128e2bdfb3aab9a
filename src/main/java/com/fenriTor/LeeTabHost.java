/*
 * Hosts the sermon screens as tabs. The tabs are a hidden blank tab at index 0, Home at 1, then
 * Sermon, WedsdayLesson, Recently and Meeting at 2 to 5, each backed by its own activity. onCreate
 * builds them and selects the tab named by the "tabId" extra, or Sermon. onTabChanged keeps id as
 * the last accepted tab and moves back to it when Home is picked, or when Meeting is picked
 * without login. onConfigurationChanged forwards changes to the current tab's topLayout through
 * each tab activity's static instance, so its index checks depend on the order in MakeTab.
 */
package com.fenriTor;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

@SuppressWarnings("deprecation")
public class LeeTabHost extends TabActivity implements TabHost.OnTabChangeListener {
	
	private Intent intent;
	public static LeeTabHost leeTabHost;
	/**
	 * Set to false when the user accepts the login prompt from the Meeting tab.
	 */
	public static Boolean dialogFlag = true;
	/**
	 * Static so LeeSermon can read the current tab tag before opening the login screen.
	 */
	public static TabHost tabHost;
	private String tabTag;
	/**
	 * Tag of the last tab accepted in onTabChanged, used to restore the selection.
	 */
	private String id;
	public static TabWidget tabWidget; 
	public static FrameLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leetabhost);
		
		leeTabHost = this;
		
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		tabLayout = (FrameLayout) findViewById(R.id.leetabhost_tabLayout);
		MakeTab();//탭 생성.
	}

	private void MakeTab() {
		
		intent = new Intent().setClass(this, BlankActivity.class);//객체화.
		// The blank tab with an empty tag is added first, and its indicator is hidden next, so the
		// visible indicators start at Home.
		TabHost.TabSpec tab1 = tabHost.newTabSpec("").setIndicator("").setContent(intent);//탭 이름 설정, Activity 설정
		tabHost.addTab(tab1);//tabHost에 Tab 추가
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);//0번 탭 감춤.
		
		intent = new Intent().setClass(this, BlankActivity.class);//객체화.
		// Backed by BlankActivity because choosing Home leaves this host in onTabChanged instead
		// of showing content.
		TabHost.TabSpec tab2 = tabHost.newTabSpec("Home").setIndicator(new NaviView(this,R.drawable.menu_main_home_selector)).setContent(intent);//탭 이름 설정, Activity 설정
		tabHost.addTab(tab2);//tabHost에 Tab 추가
		
		intent = new Intent().setClass(this, LeeSermon.class);//객체화.
		TabHost.TabSpec tab3 = tabHost.newTabSpec("Sermon").setIndicator(new NaviView(this,R.drawable.menu_sermon_sermon_selector)).setContent(intent);//탭 이름 설정, Activity 설정
		tabHost.addTab(tab3);//tabHost에 Tab 추가
		
		intent = new Intent().setClass(this, LeeWedsdayLesson.class);//객체화.
		TabHost.TabSpec tab4 = tabHost.newTabSpec("WedsdayLesson").setIndicator(new NaviView(this,R.drawable.menu_sermon_wedsdaylesson_selector)).setContent(intent);//탭 이름 설정, Activity 설정
		tabHost.addTab(tab4);//tabHost에 Tab 추가
		
		intent = new Intent().setClass(this, LeeRecently.class);//객체화.
		TabHost.TabSpec tab5 = tabHost.newTabSpec("Recently").setIndicator(new NaviView(this,R.drawable.menu_sermon_recently_selector)).setContent(intent);//탭 이름 설정, Activity 설정
		tabHost.addTab(tab5);//tabHost에 Tab 추가
		
		intent = new Intent().setClass(this, LeeMeeting.class);//객체화.
		TabHost.TabSpec tab6 = tabHost.newTabSpec("Meeting").setIndicator(new NaviView(this,R.drawable.menu_sermon_faith_helper_selector)).setContent(intent);//탭 이름 설정, Activity 설정
		tabHost.addTab(tab6);//tabHost에 Tab 추가

		// The extra must match a tag above; for example "Recently" opens index 4. Without it,
		// index 2, the Sermon tab, opens.
		tabTag = getIntent().getStringExtra("tabId");
		if (tabTag != null) {
			tabHost.setCurrentTabByTag(tabTag);
		} else {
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
		
		// Each branch reads a static instance set in that tab activity's onCreate. Indices 0 and 1
		// get no header update.
		if (tabHost.getCurrentTab() == 2) {//설교
			C.ConfigurationChanged(newConfig, LeeSermon.leeSermon.topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
		} else if (tabHost.getCurrentTab() == 4) {//최근예배
			C.ConfigurationChanged(newConfig, LeeRecently.leeRecently.topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
		} else if (tabHost.getCurrentTab() == 3) {//수요강해
			C.ConfigurationChanged(newConfig, LeeWedsdayLesson.leeWedsdayLesson.topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
		} else if (tabHost.getCurrentTab() == 5) {
			C.ConfigurationChanged(newConfig, LeeMeeting.leeMeeting.topLayout, R.drawable.sermon_lee, R.drawable.sermon_lee_land);
		}
		
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("Meeting")) {
			if (!C.LOGIN_FLAG) {
				// Moves the selection back before the prompt appears. This re-enters onTabChanged
				// with the previous tag, which stores it in id again.
				tabHost.setCurrentTabByTag(id);
				new AlertDialog.Builder(this)
				.setMessage("로그인 후 글쓰기가 가능합니다.\n로그인하시겠습니까?")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogFlag = false;
						Intent intent = new Intent(LeeTabHost.this, SermonLogin.class);
						// The extras name the Word, lee and Meeting tabs for the login screen.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//기존의 스택 내리고 이거 올림.
						intent.putExtra("tabMenu", "Word");//Parent Tab
						intent.putExtra("subTabMenu", "lee");//Sub Tab 1
						intent.putExtra("subTabMenu2", "Meeting");//Sub Tab 2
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
				.setCancelable(true).create().show();
			} else {
				// With login set, Meeting is accepted like any other tab.
				id = tabId;
			}
		} else if (tabId.equals("Home")) {
			// Moves back to the previous tab, starts Main with CLEAR_TOP and closes this host.
			tabHost.setCurrentTabByTag(id);
			startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		} else {
			id = tabId;
		}
		
	}
	
	/**
	 * Tab indicator made of a vertical LinearLayout holding one ImageView with the given drawable.
	 */
	private class NaviView extends LinearLayout {
		public NaviView(Context context, int iconId) {
			super(context);
			ImageView next = new ImageView(context);
			next.setImageResource(iconId);//이미지 설정.
			super.setOrientation(VERTICAL);
			this.addView(next);
		}
	}
}
