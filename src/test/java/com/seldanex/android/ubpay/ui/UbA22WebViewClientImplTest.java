package com.seldanex.android.ubpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbA22WebViewClientImplTest {

	@Test
	public void linksStayOrGoOutAndALoadErrorShowsItsViewWhoseButtonReloads() {
		UbMainActivity main = Robolectric.buildActivity(UbMainActivity.class).setup().get();
		WebView web = main.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();

		assertFalse(client.shouldOverrideUrlLoading(web, "https://service.example/main"));
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
		Intent out = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, out.getAction());
		assertEquals("tel:0212345678", out.getDataString());

		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://service.example/main");
		View networkError = main.findViewById(R.id.networkerror);
		assertEquals(View.VISIBLE, networkError.getVisibility());
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		main.findViewById(R.id.btnRefresh).performClick();
		assertEquals(View.GONE, networkError.getVisibility());
		assertEquals("https://service.example/splash?enter=app", shadowOf(web).getLastLoadedUrl());
	}
}
