/*
 * Hosts FamilyNews as an embedded activity and keeps a stack of shown views in history, whose last
 * element is always the view on screen. replaceView pushes a view and shows it. back pops the top
 * view and shows the one below it, or, with a single view left, uses the default back behaviour.
 */
package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class FamilyNewsGroup extends ActivityGroup
{
	public static FamilyNewsGroup group;
	private View view;
	
	public ArrayList<View> history;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		group = this;
		
		history = new ArrayList<View>();
		Intent intent = new Intent(this, FamilyNews.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = getLocalActivityManager().startActivity("setting",
				intent);

		view = window.getDecorView();

		replaceView(view);
	}

	public void replaceView(View view)
	{
		history.add(view);

		setContentView(view);
	}
	
	public void back(){		
		// Example: with history [news, detail], back shows news; back again, with one view left,
		// calls super.onBackPressed.
		if (history.size() > 1)
		{
			history.remove(history.size() - 1);

			View view = history.get(history.size() - 1);

			setContentView(view);

			history.get(history.size() - 1);

		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onBackPressed(){
		back();
	}
}
