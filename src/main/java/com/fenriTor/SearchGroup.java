package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class SearchGroup extends ActivityGroup
{
	public static SearchGroup group;
	public ArrayList<View> history;
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		group = this;

		history = new ArrayList<View>();

		Intent intent = new Intent(this, Search.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				//  액티비티 시작
		Window w = getLocalActivityManager().startActivity("setting", intent);			
		view = w.getDecorView();
		replaceView(view);
	}

	public void replaceView(View v)			// 액티비티 그룹안에서 보여줄 액티비티 replace
	{
		
		history.add(v);						//  보여줄 액티비티를 히스토리에 넣음
		setContentView(v);					//  액티비티를 보여줌
	}

	public void back()	//  뒤로가기 처리
	{
		if (history.size() > 1)				//  저장된 액티비티가 있으면
		{
			Log.e(C.LOG_NAME, "setting group back : " + history.size());
			history.remove(history.size() - 1);	//  히스토리에서 맨 마지막 액티비티 삭제
			Log.e(C.LOG_NAME, "setting group back : " + history.size());
			setContentView(history.get(history.size() - 1));		//  그 다음 액티비티를 setContentView에 설정함
			View v = (View)history.get(history.size() - 1);		//  다음 액티비티를 가져옴
		}
		else
			super.onBackPressed();			//  저장된 액티비티가 없으면
	}
	
	@Override
	public void onBackPressed()
	{
		back();											//  backbutton을 눌렀을 때 back() 메소드 실행		
	}
}
