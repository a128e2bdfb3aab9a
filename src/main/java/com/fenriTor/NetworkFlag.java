/*
 * A settings page shown inside SettingGroup, with one checkbox that mirrors C.NETWORK_FLAG. The
 * box is loaded from the field in UIInit and written back on every change. The back button and the
 * back key both call SettingGroup.group.back. The layout is inflated with the parent activity's
 * inflater, so the activity needs a parent.
 */
package com.fenriTor;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class NetworkFlag extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	public static NetworkFlag networkFlag;
	
	private CheckBox chBox;
	public FrameLayout topLayout;
	public FrameLayout contentLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    LayoutInflater inflater = LayoutInflater.from(getParent());
	    View view = inflater.inflate(R.layout.networkflag, null);
	    
	    setContentView(view);
	    
	    networkFlag = this;
	    
	    UIInit();   
	}
	
	private void UIInit()
	{
	    ImageButton back = (ImageButton)findViewById(R.id.networkflag_backbtn);
	    back.setOnClickListener(this);

	    chBox = (CheckBox)findViewById(R.id.networkflag_chBox);
	    chBox.setOnCheckedChangeListener(this);
	    // This is called after the listener is set, so if the field differs from the layout's
	    // default state, onCheckedChanged fires and writes the same value back.
	    chBox.setChecked(C.NETWORK_FLAG);
	    
	    topLayout = (FrameLayout)findViewById(R.id.networkflag_topLayout);
	    contentLayout = (FrameLayout)findViewById(R.id.networkflag_contentLayout);
	    
	    C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_setting, R.drawable.myinfo_setting_land);
	}
	
	@Override
	protected void onResume() 
	{
		Log.e(C.LOG_NAME, "networkflag onResume");
		super.onResume();
		
		// 가로모드에서 상단배경이미지 처리
		C.ChangeTopBackgroundImg(C.GetOrientation(getApplicationContext()), topLayout, R.drawable.myinfo_setting, R.drawable.myinfo_setting_land);
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// contentLayout's background is swapped only here on rotation; UIInit and onResume set
		// only the top image.
		switch(newConfig.orientation)
		{
			case Configuration.ORIENTATION_PORTRAIT :
				
				topLayout.setBackgroundResource(R.drawable.myinfo_setting);
				contentLayout.setBackgroundResource(R.drawable.network_setting);
				
				break;
			
			case Configuration.ORIENTATION_LANDSCAPE :
				
				topLayout.setBackgroundResource(R.drawable.myinfo_setting_land);
				contentLayout.setBackgroundResource(R.drawable.network_setting_land);
				
				break;
		}
	}
   
	/**
	 * The back key behaves like the back button, popping SettingGroup's view stack instead of
	 * finishing the activity.
	 */
	@Override
	public void onBackPressed()
	{
		SettingGroup.group.back();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
	    if(isChecked)
	    {
	        // Setting the state the box already has does not fire the listener again, so this call
	        // does not recurse.
	        chBox.setChecked(true);
	        
	        C.NETWORK_FLAG = true;
	             
	        Log.d(C.LOG_NAME, "isChecked true");
	        
	    }
	    else
	    {
	    	chBox.setChecked(false);
	    	
	        C.NETWORK_FLAG = false;
	        
	        Log.d(C.LOG_NAME, "isChecked false");
	    }
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.networkflag_backbtn :

				SettingGroup.group.back();
				
				break;
		}
	}
}
