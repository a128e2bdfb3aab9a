/*
 * Runs the authentication check against the real storage and device blocks from Ubm. The saved
 * serial, unique id and phone number are compared with the values the device reports. A full match
 * reports success with the saved serial, and a changed phone number reports the device-changed
 * error instead.
 */
package com.seldanex.common.auth;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seldanex.core.Ubm;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.core.repository.storage.UbStorageDao;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AuthCheckUseCaseImplTest {

	/**
	 * Runs one check and collects its single outcome, either "ok <serial>" or the error message.
	 * The ternaries exist only to return Unit from the Kotlin lambdas, and both branches return
	 * the same value.
	 */
	private static List<String> check(UbStorageDao storage, UbDeviceDao device) {
		List<String> calls = new ArrayList<>();
		new AuthCheckUseCaseImpl(new SavedAuthInfoRepoImpl(storage), new AuthCheckDeviceRepoImpl(device))
				.isUserAuthenticated(result -> calls.add("ok " + result.getSerialNumber()) ? Unit.INSTANCE : Unit.INSTANCE,
						error -> calls.add(error.getErrorMessage()) ? Unit.INSTANCE : Unit.INSTANCE);
		return calls;
	}

	@Test
	public void authenticatedWhileSavedPhoneAndUuidMatchTheDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// The device side of the comparison comes from the shadow telephony line number and the
		// secure ANDROID_ID, set to the same values saved below.
		Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01011112222");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "uuid-1");
		UbStorageDao storage = Ubm.INSTANCE.getBlock(UbStorageDao.class);
		UbDeviceDao device = Ubm.INSTANCE.getBlock(UbDeviceDao.class);
		storage.setUserSerial("S-1");
		storage.setUniqueId("uuid-1");
		storage.setPhoneNumber("01011112222");

		// With all three saved values equal to the device's, exactly one success entry is
		// expected.
		assertEquals(List.of("ok S-1"), check(storage, device));
		// Changing only the saved phone number must fail the check. The expected text is taken
		// from an AuthCheckErrorImpl built with the same message.
		storage.setPhoneNumber("01099999999");
		assertEquals(List.of(new AuthCheckErrorImpl("Device infoToSet has changed.").getErrorMessage()), check(storage, device));
	}
}
