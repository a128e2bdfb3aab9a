/*
 * Builds the church-information tab bar and keeps the current tab and header images in step with
 * it. onCreate puts the instance, tab host, widget and layout in static fields. MakeTab then adds
 * six tabs in a fixed order that the rest of the class relies on: 0 hidden blank, 1 Home, 2
 * belief, 3 worshipinfo, 4 vodinfo, 5 vod. onTabChanged records the last non-Home tag and turns a
 * Home selection into a jump to Main. onConfigurationChanged refreshes the header image of the tab
 * that is showing.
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

public class ChurchTabHost extends TabActivity implements TabHost.OnTabChangeListener{

	public static ChurchTabHost churchTabHost;
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	public static FrameLayout tabLayout;
	private Intent intent;
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.churchtabhost);
		churchTabHost = this;
		tabHost = getTabHost();
		// The listener is attached before MakeTab, so the tab selection made at the end of MakeTab
		// reaches onTabChanged and stores its tag.
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();
		tabLayout = (FrameLayout)findViewById(R.id.churchtabhost_tabLayout);
		MakeTab();
	}
	
	
	private void MakeTab(){
		//embedded 블랭크 TAB
		intent = new Intent().setClass(this, BlankActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(spec);
		// The blank tab at index 0 is hidden but still counts, which is why the visible tabs start
		// at index 1.
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);

		//HOME
		intent = new Intent().setClass(this, BlankActivity.class);
		spec = tabHost.newTabSpec("Home")
				.setIndicator(this.new NaviView(this, R.drawable.menu_main_home_selector)).setContent(intent);
		tabHost.addTab(spec);		
		
		//BELIEF
		intent = new Intent().setClass(this, BeliefGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("belief").setIndicator(this.new NaviView(this, R.drawable.menu_churchinfo_churchinfo_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		//WORSHIP INFO
		intent = new Intent().setClass(this, WorshipInfo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("worshipinfo").setIndicator(this.new NaviView(this, R.drawable.menu_churchinfo_worshipinfo_selector)).setContent(intent);
		tabHost.addTab(spec);
			
		//VOD INFO
		intent = new Intent().setClass(this, BroadcastingInfo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("vodinfo").setIndicator(this.new NaviView(this, R.drawable.menu_churchinfo_vodinfo_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		//VOD
		intent = new Intent().setClass(this, PromotionalVideo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = tabHost.newTabSpec("vod").setIndicator(this.new NaviView(this, R.drawable.menu_churchinfo_vod_selector)).setContent(intent);
		tabHost.addTab(spec);
		
		// A "tabId" extra opens the tab with that tag, such as "vod"; without it the belief tab at
		// index 2 opens. This local variable shadows the id field.
		String id = getIntent().getStringExtra("tabId");
		if (id != null) {
			tabHost.setCurrentTabByTag(id);
		} else {
			tabHost.setCurrentTab(2);
		}	
	
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(C.LOG_NAME, "churchTabHost onResume");
		
		// While C.JUBO_FLAG is true, every resume switches to the worshipinfo tab at index 3.
		if(C.JUBO_FLAG){
			tabHost.setCurrentTab(3);	
		}		
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Each branch reads a static instance field of that tab's activity, so the activity for
		// the current tab must already have been created.
		if(tabHost.getCurrentTab() == 2){
			//교회교육 정보(배경없음)
		}else if(tabHost.getCurrentTab() == 3){
			//예배정보
			C.ConfigurationChanged(newConfig,WorshipInfo.worshipInfo.topLayout, R.drawable.churchinfo_worshipinfo, R.drawable.churchinfo_worshipinfo_land);
			
		}else if(tabHost.getCurrentTab() == 4){
			//송출정보
			C.ConfigurationChanged(newConfig,BroadcastingInfo.broadcastingInfo.topLayout, R.drawable.churchinfo_broadcasting_info, R.drawable.churchinfo_broadcasting_info_land);
		
		}else if(tabHost.getCurrentTab() == 5){
			//홍보영상
			C.ConfigurationChanged(newConfig,PromotionalVideo.promotionalVideo.topLayout, R.drawable.churchinfo_video, R.drawable.churchinfo_video_land);
		
		}
	}


	@Override
	public void onBackPressed() {
		// Only logs, so the back key does nothing on this screen itself.
		Log.e(C.LOG_NAME, "ChurchTabHost onBackPressed");
	}


	@Override
	public void onTabChanged(String id) {
		 if(id.equals("Home"))
		 {
			 // Jumping back to the stored tag undoes the Home selection before Main starts. The
			 // inherited back handling is then called directly, because this class's own override
			 // only logs.
			 tabHost.setCurrentTabByTag(this.id);
			 startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			 super.onBackPressed();
		 }
		 else
		 {
			 // Remembers the last real tab for the Home case above.
			 this.id = id;
		 }
	}
	private class NaviView extends LinearLayout {
		public NaviView(Context context, int icon) {
	        super(context);
	        ImageView imageView = new ImageView(context);
	        imageView.setImageResource(icon);
	        
	        setOrientation(LinearLayout.VERTICAL);
	        addView(imageView);
	    }
	}


}
