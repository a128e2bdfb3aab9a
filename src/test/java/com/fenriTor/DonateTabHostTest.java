/*
 * Opens DonateTabHost on its info tab and clicks each order link in the info page. Each link
 * switches the tab host to its own tab: GD to general, TD to thanks, ES to payment. The general
 * and thanks screens then load the clicked link. Bank and phone links are expected to leave the
 * app as VIEW and DIAL targets.
 */
package com.fenriTor;

import static org.junit.Assert.*;

import android.app.Activity;
import org.junit.Test;

public class DonateTabHostTest extends TabScreens {

	@Test
	public void donateInfoOrderLinksSwitchToTheirTabs() {
		DonateTabHost host = open(DonateTabHost.class, null);
		assertEquals("info", DonateTabHost.tabHost.getCurrentTabTag());
		Activity info = host.getCurrentActivity();
		assertEquals("https://app.churchtv.example/donate/donate.asp", loaded(info, R.id.donateinfo_webView));
		String base = "https://app.worship-portal.example/kcp/payment/mobx/";
		String[][] orders = {{"donate_order_GD.asp?good_code=GD", "general"}, {"donate_order_TD.asp?good_code=TD", "thanks"},
				{"donate_order_ES.asp", "payment"}};
		for (String[] o : orders) {
			click(info, R.id.donateinfo_webView, base + o[0]);
			assertEquals(o[1], DonateTabHost.tabHost.getCurrentTabTag());
		}
		// Both general and thanks are read through the donategeneral_webView id, so the two tabs
		// share that layout id.
		assertEquals(base + "donate_order_GD.asp?good_code=GD", loaded(select(host, "general"), R.id.donategeneral_webView));
		assertEquals(base + "donate_order_TD.asp?good_code=TD", loaded(select(host, "thanks"), R.id.donategeneral_webView));
		route(info, R.id.donateinfo_webView, "https://starplatform.kbstar.com/quics?page=donate > VIEW @", "tel:0212345678 > DIAL @");
	}
}
