package com.fenriTor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DonateTabHostTest extends EmbeddedActivities {

	static Activity shownTab() {
		return DonateTabHost.donateTabHost.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void donateInfoOrderLinksSwitchToTheirTabs() {
		Robolectric.buildActivity(DonateTabHost.class).setup();
		assertEquals("info", DonateTabHost.tabHost.getCurrentTabTag());
		Activity info = shownTab();
		assertEquals("https://app.churchtv.example/donate/donate.asp", loaded(info, R.id.donateinfo_webView));
		String base = "https://app.worship-portal.example/kcp/payment/mobx/";
		String[][] orders = {{"donate_order_GD.asp?good_code=GD", "general"}, {"donate_order_TD.asp?good_code=TD", "thanks"},
				{"donate_order_ES.asp", "payment"}};
		for (String[] o : orders) {
			click(info, R.id.donateinfo_webView, base + o[0]);
			assertEquals(o[1], DonateTabHost.tabHost.getCurrentTabTag());
		}
		DonateTabHost.tabHost.setCurrentTabByTag("general");
		assertEquals(base + "donate_order_GD.asp?good_code=GD", loaded(shownTab(), R.id.donategeneral_webView));
		click(info, R.id.donateinfo_webView, "https://starplatform.kbstar.com/quics?page=donate");
		Intent bank = nextStarted();
		assertEquals(Intent.ACTION_VIEW + " https://starplatform.kbstar.com/quics?page=donate", bank.getAction() + " " + bank.getData());
		click(info, R.id.donateinfo_webView, "tel:0212345678");
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL + " tel:0212345678", dial.getAction() + " " + dial.getData());
	}
}
