/*
 * Hosts JoSermon as the Sermon tab's content and keeps a stack of decor views: replaceView pushes
 * and shows a view, and the back key pops to the one below.
 */
package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class JoSermonGroup extends ActivityGroup{
	
	public static JoSermonGroup group=null;
	/**
	 * Views in the order they were shown; the last entry is the one on screen.
	 */
	private ArrayList<View> history = null;
	private View view=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		history = new ArrayList<View>();
		Intent intent = new Intent(this, JoSermon.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The decor view of JoSermon, started under the id "setting", becomes the first history
		// entry.
		view = getLocalActivityManager().startActivity("setting", intent).getDecorView();
		replaceView(view);
	}
	
	public void replaceView(View view){
		history.add(view);
		setContentView(view);
	}
	
	/**
	 * Pops views until one is left. With only the first view left, it switches JoTabHost, its own
	 * host, to tab 1 (Home) instead of finishing.
	 */
	public void back(){
		if(history.size() > 1){
			Log.e(C.LOG_NAME, "setting group back : "+history.size());
			history.remove(history.size()-1);
			
			Log.e(C.LOG_NAME, "setting group back : "+history.size());
			setContentView(history.get(history.size()-1));
			
			history.get(history.size()-1);
		}else{
			// Index 1 is the Home tab; JoTabHost.onTabChanged handles it by restoring the previous
			// tab and starting Main.
			JoTabHost.tabHost.setCurrentTab(1);
		}
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
}
