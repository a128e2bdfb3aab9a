/*
 * Activity group for the settings tab that shows one child screen at a time and keeps their views
 * as a back stack. onCreate stores itself in the static field group, which child screens use to
 * start siblings. It then starts either Sitemap or Setting as the first view, depending on the
 * "sitemap" extra. replaceView pushes a view and displays it. back pops and redisplays the
 * previous one, or falls back to the default back action when one or no view is left.
 */
package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class SettingGroup extends ActivityGroup{

	public static SettingGroup group;
	/**
	 * Decor views in the order they were shown; the last element is the one on screen.
	 */
	public ArrayList<View> history;
	
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		group = this;
		history = new ArrayList<View>();
		
		// SettingTabHost sets this extra when it was opened with tabId "sitemap".
		boolean sitemap = getIntent().getBooleanExtra("sitemap", false);
		Log.i("AppTab","is Sitemap ? " + sitemap);
		if (sitemap){
	        Intent intent = new Intent(this, Sitemap.class);
	        intent.putExtra("tabId", "setting");

	        
	        Window window = SettingGroup.group.getLocalActivityManager().startActivity("sitemap",intent);
	        View view = window.getDecorView();

	        SettingGroup.group.replaceView(view);
		}else{
			
			Intent intent = new Intent(this, Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (sitemap)
				intent.putExtra("sitemap", true);
			
			view = getLocalActivityManager().startActivity("setting", intent).getDecorView();
			
			replaceView(view);
		}
	}
	
	/**
	 * Every call grows the history, even when the same view is shown again.
	 */
	public void replaceView(View v) {
	        
	     // Adding the View to the History
	     history.add(v);

	     // Changing View
	     setContentView(v);

	 }

	 public void back() {
	    
	      // With views A, B, C in history, back removes C and shows B; with only A left, the
	      // default back handling runs instead.
	      if(history.size() > 1) { 

	         Log.e(C.LOG_NAME, "setting group back : " + history.size());
	         
	         history.remove(history.size() - 1);

	         Log.e(C.LOG_NAME, "setting group back : " + history.size());

	         setContentView(history.get(history.size() - 1));

	         history.get(history.size() - 1);
	     }else{
	         super.onBackPressed();
	     }
	 }

	 @Override
	 public void onBackPressed() {
	     back();
	 }
}
