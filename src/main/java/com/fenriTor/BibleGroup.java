package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

/**  
* @FileName : BibleGroup.java
*/ 
public class BibleGroup extends ActivityGroup {
	public static BibleGroup group;
	private ArrayList<Intent> history;	 	// 스크린 뷰에 이력을 저장하기위한 Intent Arraylist	
	private View view; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		
		history = new ArrayList<Intent>();				// 스크린 이력을 저장하기위한 ArrayList 객체 초기화;
		
		// 현재 화면표시를 위한 view 객체
		String url = this.getIntent().getStringExtra("url");
		Intent new_a_intent = new Intent(this, Bible.class);
		new_a_intent.putExtra("url", url);
		// Starts Bible under the id "bible" and shows its window. The history list starts with
		// this one intent.
		view = getLocalActivityManager().startActivity("bible", new_a_intent).getDecorView();
		this.replaceView(view, new_a_intent);
	}
	
	public void replaceView( View v, Intent new_a_intent )
	{
		history.add(new_a_intent);  // 스크린 이력저장을 위한 new_a_intent를 history에 저장시킨다. 
		this.setContentView(v);
	}
	
	public void destroy() {
		// Calls onDestroy directly.
		onDestroy();
	}
	
	
	
	/**
	 * Pops the top intent and restarts the previous one under the id "search". With one entry or
	 * none left, it switches the tab host to "Home" instead, so the first screen is never popped.
	 */
	public void back()
	{
		if(history.size() > 1 )
		{	
			
			 history.remove( history.size()-1 ); // 리스트에 가장 마지막에 있는 Intent 삭제
			
			Intent intent_pop = history.get( history.size()-1 );	// 바로 전 이력에 해당하는 intent 를 가져온다. popback..
			
			view = getLocalActivityManager().startActivity("search", intent_pop).getDecorView();
			this.setContentView( view );
		}
		else
			BibleTabHost.tabHost.setCurrentTabByTag("Home");
	}

	@Override
	public void onBackPressed() {
		Log.e(C.LOG_NAME, "biblegroup back");
		back();
	}

	
	
}
