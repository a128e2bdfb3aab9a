/*
 * Builds the donation tab screen: a hidden placeholder tab, then the Home, payment, general,
 * thanks and info tabs, each hosting its own activity. It selects the tab named by the optional
 * "tabId" intent extra, or "info" by default. The TabHost and this instance are published in
 * static fields so tab content such as DonateInfo can switch tabs by tag. onTabChanged records the
 * last tab other than Home; choosing Home selects that tab again and finishes the activity.
 */
package com.fenriTor;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

public class DonateTabHost extends TabActivity implements
		OnTabChangeListener
{	
	public static DonateTabHost donateTabHost;
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	
	public static FrameLayout tabLayout;
	
	private Intent intent;
	private String id;
	private String tabId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.e(C.LOG_NAME, "SettingTabhost onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settingtabhost);

		donateTabHost = this;
		// Optional; to select a tab it must equal one of the tags added in MakeTab.
		tabId = getIntent().getStringExtra("tabId");
		Log.d(C.LOG_NAME, "DonateTabHost 생성자 : " + tabId);
		tabHost = getTabHost();

		// This is registered before MakeTab, so the default selection at the end already passes
		// through onTabChanged and sets id.
		tabHost.setOnTabChangedListener(this);
		tabWidget = getTabWidget();

		tabLayout = (FrameLayout) findViewById(R.id.donatetabhost_tabLayout);

		MakeTab();
	}

	private void MakeTab()
	{
		Log.e(C.LOG_NAME, "DonateTabhost MakeTab");
		// hidden placeholder tab at index 0
		intent = new Intent().setClass(this, BlankActivity.class);
		TabSpec tabSpecBlank = tabHost.newTabSpec("").setIndicator("").setContent(intent);
		tabHost.addTab(tabSpecBlank);
		// Only the indicator is hidden; the tab stays in the host, and Home becomes the first
		// visible button.
		tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
				
		intent = new Intent().setClass(this, Home.class);
		TabSpec tabSpecHome = tabHost
				.newTabSpec("Home")
				.setIndicator(new NaviView(this, R.drawable.menu_donate_home_selector))
				.setContent(intent);

		tabHost.addTab(tabSpecHome);
		
		intent = new Intent().setClass(this, UbPayment.class);
		TabSpec tabSpecPayment = tabHost
				.newTabSpec("payment")
				.setIndicator(new NaviView(this, R.drawable.menu_donate_payment_selector))
				.setContent(intent);
		tabHost.addTab(tabSpecPayment);
		
		intent = new Intent().setClass(this, DonateGeneral.class);
		TabSpec tabSpecGeneral = tabHost
				.newTabSpec("general")
				.setIndicator(new NaviView(this, R.drawable.menu_donate_general_selector))
				.setContent(intent);
		tabHost.addTab(tabSpecGeneral);
	
		// Same activity class as "general", but this tab passes the thanks order page as its "url"
		// extra; DonateInfo's link routing maps that page name back to the "thanks" tag.
		intent = new Intent().setClass(this, DonateGeneral.class)
				.putExtra("url", "https://app.worship-portal.example/kcp/payment/mobx/donate_order_TD.asp?good_code=TD");
		TabSpec tabSpecThanks = tabHost
				.newTabSpec("thanks")
				.setIndicator(new NaviView(this, R.drawable.menu_donate_thanks_selector))
				.setContent(intent);
		tabHost.addTab(tabSpecThanks);
	
		intent = new Intent().setClass(this, DonateInfo.class);				
		TabSpec tabSpecInfo = tabHost
				.newTabSpec("info")
				.setIndicator(new NaviView(this, R.drawable.menu_donate_info_selector))
				.setContent(intent);
		tabHost.addTab(tabSpecInfo);
			
		//디폴트 카테고리
		if(tabId != null){
			tabHost.setCurrentTabByTag(tabId);
		}else{
			tabHost.setCurrentTabByTag("info");
		}		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.e(C.LOG_NAME, "DonateTabhost onResume");
	}

	@Override
	public void onTabChanged(String id) {
		
		// Home works as a close button: the saved tag in id is selected again, then the activity
		// finishes. That selection calls onTabChanged again with the saved tag, which only stores
		// it again. Example: on "payment", tapping Home selects "payment" again and closes the
		// screen.
		if(id.equals("Home")){
			tabHost.setCurrentTabByTag(this.id);
			finish();
		}
		else{
			this.id = id;
		}

	}

	
	private class NaviView extends LinearLayout
	{

		/**
		 * Tab indicator: a vertical LinearLayout holding one ImageView with the given drawable.
		 */
		public NaviView(Context context, int resourceId)
		{
			super(context);

			ImageView imageView = new ImageView(context);
			imageView.setImageResource(resourceId);

			setOrientation(LinearLayout.VERTICAL);
			addView(imageView);

		}

	}

	
}
