package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

/**
 * Tab container for RecentlyWorship and the screens it opens. It keeps its own stack of views for
 * back.
 */
public class RecentlyWorshipGroup extends ActivityGroup {
	
	private View view;
	private ArrayList<View> history;
	public static RecentlyWorshipGroup group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		
		history = new ArrayList<View>();
		
		Intent intent = new Intent(this, RecentlyWorship.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		view = getLocalActivityManager().startActivity("recentlyWorship", intent).getDecorView();
		// The root view is always the first entry in history.
		replaceView(view);
	}
	
	/**
	 * activity를 view로 교체하고
	 * 이전 화면을 저장하고 있는 List에 view를 add한다.
	 */
	public void replaceView(View view) {
		history.add(view);
		setContentView(view);
	}
	
	/**
	 * 현재 화면을 View Stack에서 Pop하고 이전 화면을 보여준다.
	 * 이전 화면이 없으면 탭을 전환한다.
	 */
	public void back() {
		// The root is never popped; back at the root switches WordTabHost to tab index 1 instead.
		if(history.size() > 1) {
			Log.e(C.LOG_NAME, "setting group back : " + history.size());
			history.remove(history.size()-1);
			Log.e(C.LOG_NAME, "setting group back : " + history.size());
			setContentView(history.get(history.size()-1));
			history.get(history.size()-1);
		} else {
			WordTabHost.tabHost.setCurrentTab(1);
		}
	}
	
	//물리적 Back버튼의 이벤트 처리
	@Override
	public void onBackPressed() {
		back();
	}
}
