/*
 * Sends two call URLs through the main activity's WebViewClient. getNo must answer the page by
 * evaluating the named JavaScript callback with the device id. A command with no handler must
 * leave the app as an intent carrying the same URL.
 */
package com.seldanex.feature.ubmcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbmcallFactoryImplTest {

	@Test
	public void getNoAnswersThePageCallbackAndAnUndefinedCommandGoesOut() {
		UbMainActivity main = Robolectric.buildActivity(UbMainActivity.class).setup().get();
		// The id returned to the page is the secure ANDROID_ID, set here to a known value.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		WebView web = main.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The base is scheme "://" package "/" prefix, and a command name follows directly.
		String base = UbmcallFactoryKt.UBM_SCHEME + "://" + UbmcallFactoryKt.PACKAGE + "/" + UbmcallFactoryKt.UBMCALL_PREFIX;
		// The success key names the page function, here "onNo", that receives the answer.
		String rawData = "{\"" + UbmcallKt.UBMCALL_SUCCESS_KEY + "\":\"onNo\"}";

		// The JSON is URI-encoded as the query so that its quotes and braces survive in the URL.
		client.shouldOverrideUrlLoading(web, base + "getNo?" + Uri.encode(rawData));
		// The three keys of getNo's data are hidden (all ""), so only the last value stays.
		assertEquals("javascript:onNo({\"\":\"a1b2c3\"});", shadowOf(web).getLastEvaluatedJavascript());

		client.shouldOverrideUrlLoading(web, base + "undefinedCommand");
		// The started intent's data must be the full unchanged URL.
		assertEquals(base + "undefinedCommand", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
