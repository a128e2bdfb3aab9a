/*
 * Checks that the payment tab of DonateTabHost shows a UbPayment screen and starts the module's
 * UbMainActivity. The started intent is replayed into a real UbMainActivity, whose WebView must
 * load the splash page both on first start and after being recreated.
 */
package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a22.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UbPaymentTest extends TabScreens {

	@Test
	public void paymentTabOpensModuleOnSplashPage() {
		DonateTabHost host = open(DonateTabHost.class, null);
		// This empties the intents queued while the host opened, so the next() below returns the
		// one that selecting the payment tab started.
		drainStarted();
		assertTrue(select(host, "payment") instanceof UbPayment);

		Intent started = next();
		assertEquals(UbMainActivity.class.getName(), started.getComponent().getClassName());

		// Building from the intent that was actually started gives UbMainActivity the same extras
		// the tab launched it with.
		ActivityController<UbMainActivity> main = Robolectric.buildActivity(UbMainActivity.class, started).setup();
		for (int i = 0; i < 2; i++) { // first start, then recreated (a configuration change it doesn't handle)
			WebView webView = main.get().findViewById(R.id.webView);
			assertEquals("https://service.example/splash?url=ub_church_saint&enter=app",
					shadowOf(webView).getLastLoadedUrl());
			main.recreate();
		}
	}
}
