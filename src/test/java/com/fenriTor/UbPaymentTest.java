package com.fenriTor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbPaymentTest {

	@Test
	public void paymentTabOpensModuleOnSplashPage() {
		// The content of DonateTabHost's "payment" tab (Robolectric's TabHost starts no tab content).
		UbPayment payment = Robolectric.buildActivity(UbPayment.class).setup().get();

		Intent started = shadowOf(payment).getNextStartedActivity();
		assertEquals(UbMainActivity.class.getName(), started.getComponent().getClassName());

		UbMainActivity main = Robolectric.buildActivity(UbMainActivity.class, started).setup().get();
		WebView webView = main.findViewById(R.id.webView);
		assertEquals("https://service.example/splash?url=ub_church_saint&enter=app",
				shadowOf(webView).getLastLoadedUrl());
	}
}
