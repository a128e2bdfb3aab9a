/*
 * Checks that starting the SMS retriever registers exactly one SmsReceiver on the application,
 * filtered for the retriever's broadcast action.
 */
package com.seldanex.feature.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.seldanex.core.Ubm;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class UbSmsRetrieverImplTest {

	@Test
	public void startRegistersTheSmsReceiverForTheRetrieversBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		// The callback ignores the code, because the test checks only the registration.
		Ubm.INSTANCE.<UbSmsRetriever>getBlock(UbSmsRetriever.class).startSmsRetriever(code -> {});

		// Only receivers of type SmsReceiver are counted, so other registered receivers cannot
		// change the size check.
		List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers().stream()
				.filter(w -> w.getBroadcastReceiver() instanceof SmsReceiver).collect(Collectors.toList());
		assertEquals(1, receivers.size());
		// The filter must contain SMS_RETRIEVED_ACTION, the broadcast that delivers retrieved
		// messages.
		assertTrue(receivers.get(0).getIntentFilter().hasAction(SmsRetriever.SMS_RETRIEVED_ACTION));
	}
}
