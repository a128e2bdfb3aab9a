/*
 * Hosts Login in an ActivityGroup and keeps a stack of decor views in history. replaceView pushes
 * a view and shows it, and back pops one and shows the view below. At the root, back switches
 * Main.tabHost to its first tab instead. The static group lets child activities push views.
 */
package com.fenriTor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class LoginGroup extends ActivityGroup
{
	public static LoginGroup group;
	
	private View view;
	public ArrayList<View> history;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        group = this;
        
        history = new ArrayList<View>();

        Intent intent = new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        view = (getLocalActivityManager().startActivity("login", intent)).getDecorView();
        
        replaceView(view);
    }
    
    public void replaceView(View v)
    {
    	history.add(v);
    	setContentView(v);
    }
    
    public void back()
    {	
    	// The first view, pushed in onCreate, is never popped.
    	if(history.size() > 1)
    	{
    		Log.e(C.LOG_NAME, "setting group back : " + history.size());
    		history.remove(history.size() - 1);
    		Log.e(C.LOG_NAME, "setting group back : " + history.size());
    		
    		view = history.get(history.size() - 1);
    		history.get(history.size() - 1);
    		
    		setContentView(view);
    	}
    	else
    	{
    		Main.tabHost.setCurrentTab(0);
    	}
    }
    
    @Override
    public void onBackPressed()
    {
    	back();
    }
}
