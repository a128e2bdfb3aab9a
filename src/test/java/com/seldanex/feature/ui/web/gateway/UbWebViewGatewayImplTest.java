/*
 * Sends two commands through the WebView gateway while the main activity is shown. A JavaScript
 * command must be evaluated in the page, and an NFC tag command must start UbServiceActivity.
 */
package com.seldanex.feature.ui.web.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.payment.UbNFCTagCommand;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.service.UbServiceActivity;
import com.seldanex.mod.a22.R;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbWebViewGatewayImplTest {

	@Test
	public void commandsReachTheShownPage() {
		UbMainActivity main = Robolectric.buildActivity(UbMainActivity.class).setup().get();
		WebView web = main.findViewById(R.id.webView);
		UbWebViewGateway gateway = Ubm.INSTANCE.getBlock(UbWebViewGateway.class);

		// An anonymous subclass gives the command a function name and JSON argument, and its
		// result callback does nothing.
		gateway.notifyCommand(new UbWebViewJsCommand("ub.push", "{\"n\":1}", result -> Unit.INSTANCE) {});
		// The main looper is drained so that any posted evaluation has run before the page's last
		// script is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the prefix is checked, so whatever follows the argument does not matter.
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("ub.push({\"n\":1}"));

		// The NFC tag command starts an activity rather than running script in the page.
		gateway.notifyCommand(new UbNFCTagCommand("https://service.example/nfc"));
		assertEquals(UbServiceActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
