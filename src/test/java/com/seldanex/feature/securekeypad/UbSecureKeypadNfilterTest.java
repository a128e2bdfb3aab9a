/*
 * Checks that the secure keypad block holds the main activity's WebView while that activity is
 * alive and gives it up when the activity is destroyed.
 */
package com.seldanex.feature.securekeypad;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.seldanex.core.Ubm;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UbSecureKeypadNfilterTest {

	@Test
	public void thePaymentPagesFragmentAttachesItsWebViewAndDetachesItOnDestroy() {
		ActivityController<UbMainActivity> main = Robolectric.buildActivity(UbMainActivity.class).setup();
		// The block is cast to UbSecureKeypadNfilter because getWebView is read from that type.
		UbSecureKeypadNfilter keypad = (UbSecureKeypadNfilter) Ubm.INSTANCE.<UbSecureKeypad>getBlock(UbSecureKeypad.class);

		assertSame(main.get().findViewById(R.id.webView), keypad.getWebView());
		// After destroy the block must return null, so it does not keep the old activity's view.
		main.destroy();
		assertNull(keypad.getWebView());
	}
}
