/*
 * Creates the keypad activity, then starts it. The start fails inside the NFilter constructor
 * called from initNfilter, with parseColor as the throwing frame. The stack frames around NFilter
 * are checked, then the test confirms the WebView still exists and is the one the keypad block
 * holds.
 */
package com.seldanex.feature.securekeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldanex.core.Ubm;
import com.seldanex.mod.a22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UbMainActivityNFilterTest {

	@Test
	public void theKeypadJobShowsThePageThenStopsAtNFiltersHiddenColourOnStart() {
		// Only create runs here. start is called inside the try so that its exception can be
		// inspected.
		ActivityController<UbMainActivityNFilter> nfilter = Robolectric.buildActivity(UbMainActivityNFilter.class).create();
		UbMainActivityNFilter activity = nfilter.get();
		assertTrue(activity.findViewById(com.seldanex.feature.securekeypad.R.id.content_layout) instanceof ConstraintLayout);

		try {
			nfilter.start();
			fail("NFilter(this) passed its hidden colour");
		} catch (StringIndexOutOfBoundsException e) {
			StackTraceElement[] trace = e.getStackTrace();
			// The loop walks to the first NFilter frame. If no such frame existed it would run off
			// the array, so the assertions rely on that frame being present.
			int i = 0;
			while (!trace[i].getClassName().equals("com.melvivio.nfilter.NFilter")) i++;
			// The frame just above NFilter must be parseColor, the NFilter frame must be its
			// constructor, and the one below must be initNfilter.
			assertEquals("parseColor", trace[i - 1].getMethodName());
			assertEquals("<init>", trace[i].getMethodName());
			assertEquals("initNfilter", trace[i + 1].getMethodName());
		}
		WebView page = activity.findViewById(R.id.webView);
		assertNotNull(page);
		// Even after start failed, the layout's WebView is the same object the secure keypad block
		// exposes.
		assertSame(page, ((UbSecureKeypadNfilter) Ubm.INSTANCE.<UbSecureKeypad>getBlock(UbSecureKeypad.class)).getWebView());
	}
}
