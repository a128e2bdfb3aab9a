/*
 * Hosts Belief as an embedded child activity and shows its window as this group's content. The
 * static group reference lets child screens start activities in the group's local activity manager
 * and swap what is displayed through replaceView. The back key is routed to back().
 */
package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class BeliefGroup extends ActivityGroup
{
	public static BeliefGroup group;
	private ArrayList<View> history;
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		group = this;
		history = new ArrayList<View>();
		
		Intent intent = new Intent(this, Belief.class);
		// Starts Belief under the id "belief"; BeliefMap starts Belief again under that same id to
		// return.
		view = getLocalActivityManager().startActivity("belief", intent).getDecorView();
		
		replaceView(view);
	}
	
	public void replaceView(View v)
	{
		// Replaces the whole displayed content with the given view.
		setContentView(v);
	}
	
	public void back()
	{
		// With at most one entry in history, back switches the main tab host to tab index 1
		// instead of finishing; with more entries it does nothing.
		if(history.size() <= 1)
		{
			Main.tabHost.setCurrentTab(1);
		}
		
		
	}
	
	@Override
	public void onBackPressed()
	{
		back();
	}
	
	
}
