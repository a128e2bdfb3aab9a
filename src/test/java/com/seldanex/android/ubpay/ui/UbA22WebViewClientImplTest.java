/*
 * Checks the WebViewClient that the main activity installs on its WebView. Web links load in
 * place, a tel: link becomes a dial intent and an intent: link is consumed. A host-lookup error
 * shows the network-error view only for the main frame, and the refresh button hides that view and
 * reloads the splash address. The two helpers build a minimal request and error so that the
 * client's callbacks can be called directly.
 */
package com.seldanex.android.ubpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a22.R;

import java.util.Collections;
import java.util.Map;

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
		// This takes the client the activity set on the WebView, so the test drives the real
		// handler, not a copy.
		WebViewClient client = shadowOf(web).getWebViewClient();

		// false means the WebView keeps loading the https page itself.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://service.example/main"));
		// true means the client handled the link. The started activity shows that it became an
		// ACTION_DIAL intent with the same tel: URI as data.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
		Intent out = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, out.getAction());
		assertEquals("tel:0212345678", out.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(web, "intent:#Intent;action=x"));

		View networkError = main.findViewById(R.id.networkerror);
		// An error on a sub-frame request must leave the error view GONE. Only a main-frame
		// failure counts.
		client.onReceivedError(web, request("https://service.example/frame", false), hostLookupError());
		assertEquals(View.GONE, networkError.getVisibility());
		// The same error on the main frame shows the view and swaps the page for about:blank.
		client.onReceivedError(web, request("https://service.example/main", true), hostLookupError());
		assertEquals(View.VISIBLE, networkError.getVisibility());
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		// Refresh hides the view again and loads the splash address with enter=app, not the page
		// that failed.
		main.findViewById(R.id.btnRefresh).performClick();
		assertEquals(View.GONE, networkError.getVisibility());
		assertEquals("https://service.example/splash?enter=app", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Only the URL and the main-frame flag vary. The other members return fixed values that the
	 * client is not expected to inspect.
	 */
	private static WebResourceRequest request(String url, boolean mainFrame) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return mainFrame; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
		};
	}

	/**
	 * The error is always the host-lookup code, the case that the test above checks.
	 */
	private static WebResourceError hostLookupError() {
		return new WebResourceError() {
			public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
			public CharSequence getDescription() { return "no host"; }
		};
	}
}
