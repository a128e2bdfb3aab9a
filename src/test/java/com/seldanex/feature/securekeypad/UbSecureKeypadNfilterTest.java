package com.seldanex.feature.securekeypad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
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

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UbSecureKeypadNfilterTest {

	@Test
	public void thePaymentPagesFragmentAttachesItsWebViewAndDetachesItOnDestroy() {
		ActivityController<UbMainActivity> main = Robolectric.buildActivity(UbMainActivity.class).setup();
		UbSecureKeypadNfilter keypad = (UbSecureKeypadNfilter) Ubm.INSTANCE.<UbSecureKeypad>getBlock(UbSecureKeypad.class);

		assertSame(main.get().findViewById(R.id.webView), keypad.getWebView());
		main.destroy();
		assertNull(keypad.getWebView());
	}

	@Test
	public void whatItEncryptsTheLibraryDecrypts() {
		UbSecureKeypad keypad = Ubm.INSTANCE.getBlock(UbSecureKeypad.class);

		String encrypted = keypad.encrypt("4321");
		assertNotEquals("4321", encrypted);
		assertArrayEquals("4321".getBytes(StandardCharsets.UTF_8), keypad.decrypt(encrypted));
	}
}
