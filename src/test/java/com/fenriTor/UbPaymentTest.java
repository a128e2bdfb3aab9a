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

public class UbPaymentTest extends TabScreens {

	@Test
	public void paymentTabOpensModuleOnSplashPage() {
		DonateTabHost host = open(DonateTabHost.class, null);
		drainStarted();
		assertTrue(select(host, "payment") instanceof UbPayment);

		Intent started = next();
		assertEquals(UbMainActivity.class.getName(), started.getComponent().getClassName());

		UbMainActivity main = Robolectric.buildActivity(UbMainActivity.class, started).setup().get();
		WebView webView = main.findViewById(R.id.webView);
		assertEquals("https://service.example/splash?url=ub_church_saint&enter=app",
				shadowOf(webView).getLastLoadedUrl());
	}
}
