package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/**
 * Runs the search tab's screens as views inside one activity and keeps their decor views as a back
 * stack.
 */
public class BibleSearchGroup extends ActivityGroup {
	/**
	 * Holds the most recently created instance so that child screens can call replaceView and
	 * back.
	 */
	public static BibleSearchGroup group;//ActivityGroup	
	
	public ArrayList<View> history;//Activity 의 스텍 리스트 참조 변수
	private View view;	
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		group = this;//액티비티 그룹 참조
		
		history = new ArrayList<View>();//액티비티 의 스텍을 기록할 리스트 객체 생성
		
		Intent intent = new Intent(this, BibleSearch.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//액티비티의 Intent 생성
	
		// "setting" is the local activity id given to the root BibleSearch screen.
		Window window = getLocalActivityManager().startActivity("setting", intent);//첫번째 액티비티 (Root Activity) 실행
		view = window.getDecorView();
		replaceView(view);
	}
	
	public void replaceView(View v) {
		//새로운 액티비티 실행 메서드
		history.add(v);//Activity가 실행되면 실행된 Activity Stack 리스트에 추가
		setContentView(v);//가져온 뷰(Activity) 화면에 보여줍	    
	}
	
	/**
	 * With more than one view, the top view is removed and the one below is shown. With only the
	 * root left, the app moves to the Home tab.
	 */
	public void back() {
		//리스트에 등록된 액티비티가 1개 이상인경우
		if(history.size() > 1) {
			//현재 액티비티를 리스트에서 제거한후 이전 액티비티를 가져와서 화면에 보여줍니다.
	
			history.remove(history.size()-1);
			
			//화면에 보여주기 위한 이전 액티비티 가져옴 
			View view = history.get(history.size()-1);
			setContentView(view);				
			
			view = history.get(history.size()-1);
			
			// Switching to tab 2 (Bible) and then to tab 3 (Search) makes onTabChanged run for
			// both tabs.
			BibleTabHost.tabHost.setCurrentTab(2);
		    BibleTabHost.tabHost.setCurrentTab(3);
		}
		
		//그렇지 않을 경우
		else {
			BibleTabHost.tabHost.setCurrentTabByTag("Home");//액티비티가 1개 이하인 경우에는 Home activity로
			//Main으로 이동
		}
	}
	
	//BACK 키 눌렀을 때 back() 메서드 호출
    @Override
    public void onBackPressed() {
    	back();//BACK 시 back() 호출
    }
}
