/*
 * Hosts child activities in one window and keeps a stack of their views, so back steps through
 * them. onCreate starts Bookmark as the first child and pushes its view. replaceView pushes and
 * shows a view, and back pops one and shows the new top.
 */
package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class BookmarkGroup extends ActivityGroup{

	public static BookmarkGroup group;

	private View view;
	public ArrayList<View> history;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		group = this;
		
		history = new ArrayList<View>();
	
		Intent intent = new Intent(this, Bookmark.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		view = getLocalActivityManager().startActivity("setting", intent).getDecorView();	
		replaceView(view);
					
	}
	/**
	 * view교체하는 함수
	 * @param v
	 */
	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}
	//history의 가장 마지막 뷰를 back ( 현재 화면은 삭제 )
	public void back() {
		
		// One view left means the start page, so back leaves the group through the default
		// handling.
		if(history.size() > 1) {
			Log.e(C.LOG_NAME, "setting group back : "+history.size());
			history.remove(history.size()-1);
			Log.e(C.LOG_NAME, "setting group back : "+history.size());
			setContentView(history.get(history.size()-1));
			View contView  = history.get(history.size()-1);
		}
		else {
		super.onBackPressed();
		}
	}
	//재정의 back버튼
	@Override
	public void onBackPressed() {
		back();
	}
}
