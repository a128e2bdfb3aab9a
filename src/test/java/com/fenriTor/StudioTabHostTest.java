/*
 * Checks the tabs of StudioTabHost in Robolectric with the TabScreens helpers. Each test opens the
 * host with a tabId extra and reaches the screens through their static fields. It then drives the
 * WebViews with simulated link clicks and back presses, and checks the URL each WebView loaded
 * last and the tab tag that is current.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import org.junit.Test;

public class StudioTabHostTest extends TabScreens {

	@Test
	public void choirHymnAndPrayLoadTheirPagesAndFollowTheirLinks() {
		Activity hymn = open(StudioTabHost.class, "choirHymn").getCurrentActivity();
		assertEquals("https://app.worship-portal.example/praise_pray/church_hymn.asp", loaded(hymn, R.id.choir_hymn_webView));
		// An rtsp link is not loaded in the page. It must start an ACTION_VIEW intent of that
		// exact link, which route writes as "VIEW @".
		route(hymn, R.id.choir_hymn_webView, "rtsp://media.church.example/hymn/1.mp4 > VIEW @");
		StudioTabHost.tabHost.setCurrentTabByTag("pray");
		assertEquals("https://smart.broadcast.example/praise_pray/jo_today.asp", loaded(Pray.pray, R.id.pray_webView));
		String view = "https://smart.broadcast.example/praise_pray/jo_today_view.asp?idx=7";
		// A view link clicked in the list must load in the second WebView and hide the list
		// WebView. The back press below must show the list again.
		click(Pray.pray, R.id.pray_webView, view);
		assertEquals(view, loaded(Pray.pray, R.id.pray_webView2));
		assertEquals(View.GONE, Pray.pray.findViewById(R.id.pray_webView).getVisibility());
		Pray.pray.onBackPressed();
		assertEquals(View.VISIBLE, Pray.pray.findViewById(R.id.pray_webView).getVisibility());
		// Selecting the bible tab does not switch tabs. The current tag stays pray, and
		// BibleTabHost is started as an Activity of its own.
		StudioTabHost.tabHost.setCurrentTabByTag("bible");
		assertEquals("pray", StudioTabHost.tabHost.getCurrentTabTag());
		assertEquals("BibleTabHost", nextTarget());
	}

	@Test
	public void ccmOpensOnItsTagAndShowsAList() {
		open(StudioTabHost.class, "ccm");
		assertEquals("ccm", StudioTabHost.tabHost.getCurrentTabTag());
		assertEquals("https://smart.mediaportal.example/praise_pray/ccm_main.asp", loaded(CCM.ccm, R.id.ccm_webView));
		String list = "https://smart.mediaportal.example/praise_pray/ccm_list.asp?cate=2";
		click(CCM.ccm, R.id.ccm_webView, list);
		assertEquals(list, loaded(CCM.ccm, R.id.ccm_webView2));
		assertEquals(View.VISIBLE, CCM.ccm.findViewById(R.id.ccm_backbtn).getVisibility());
	}

	@Test
	public void rotationTurnsTheHeaderOfTheShownTab() {
		// A null tabId opens the host on its default tab. hostTurns selects each tab and hands the
		// host a landscape configuration, and the shown screen's header must then carry the
		// landscape drawable.
		StudioTabHost host = open(StudioTabHost.class, null);
		hostTurns(host, R.drawable.praise_pray_jo_today_land, "pray");
		hostTurns(host, R.drawable.praise_pray_ccm_land, "ccm");
	}
}
