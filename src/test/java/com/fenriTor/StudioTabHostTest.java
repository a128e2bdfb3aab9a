package com.fenriTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StudioTabHostTest extends EmbeddedActivities {

	static StudioTabHost open(String tabId) {
		return Robolectric.buildActivity(StudioTabHost.class, new Intent().putExtra("tabId", tabId)).setup().get();
	}

	@Test
	public void choirHymnAndPrayLoadTheirPagesAndFollowTheirLinks() {
		open("choirHymn");
		ChoirHymn hymn = (ChoirHymn) StudioTabHost.studioTabHost.getLocalActivityManager().getCurrentActivity();
		assertEquals("https://app.worship-portal.example/praise_pray/church_hymn.asp", loaded(hymn, R.id.choir_hymn_webView));
		click(hymn, R.id.choir_hymn_webView, "rtsp://media.church.example/hymn/1.mp4");
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW + " rtsp://media.church.example/hymn/1.mp4", play.getAction() + " " + play.getData());
		StudioTabHost.tabHost.setCurrentTabByTag("pray");
		assertEquals("https://smart.broadcast.example/praise_pray/jo_today.asp", loaded(Pray.pray, R.id.pray_webView));
		String view = "https://smart.broadcast.example/praise_pray/jo_today_view.asp?idx=7";
		click(Pray.pray, R.id.pray_webView, view);
		assertEquals(view, loaded(Pray.pray, R.id.pray_webView2));
		assertEquals(View.GONE, Pray.pray.findViewById(R.id.pray_webView).getVisibility());
		Pray.pray.onBackPressed();
		assertEquals(View.VISIBLE, Pray.pray.findViewById(R.id.pray_webView).getVisibility());
		StudioTabHost.tabHost.setCurrentTabByTag("bible");
		assertEquals("pray", StudioTabHost.tabHost.getCurrentTabTag());
		assertStarted(BibleTabHost.class, null);
	}

	@Test
	public void ccmOpensOnItsTagAndShowsAList() {
		open("ccm");
		assertEquals("ccm", StudioTabHost.tabHost.getCurrentTabTag());
		assertEquals("https://smart.mediaportal.example/praise_pray/ccm_main.asp", loaded(CCM.ccm, R.id.ccm_webView));
		String list = "https://smart.mediaportal.example/praise_pray/ccm_list.asp?cate=2";
		click(CCM.ccm, R.id.ccm_webView, list);
		assertEquals(list, loaded(CCM.ccm, R.id.ccm_webView2));
		assertEquals(View.VISIBLE, CCM.ccm.findViewById(R.id.ccm_backbtn).getVisibility());
	}

	@Test
	public void rotationTurnsTheHeaderOfTheShownTab() {
		StudioTabHost host = open("pray");
		Configuration land = new Configuration(host.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		host.onConfigurationChanged(land);
		assertEquals(R.drawable.praise_pray_jo_today_land, shadowOf(Pray.pray.topLayout.getBackground()).getCreatedFromResId());
		StudioTabHost.tabHost.setCurrentTabByTag("ccm");
		host.onConfigurationChanged(land);
		assertEquals(R.drawable.praise_pray_ccm_land, shadowOf(CCM.ccm.topLayout.getBackground()).getCreatedFromResId());
	}
}
