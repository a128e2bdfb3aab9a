/*
 * Checks the permission gate and the device and storage blocks. The essential-permission check
 * reports denial until READ_PHONE_STATE is granted. Afterwards the device block returns the
 * stubbed phone number, the secure ANDROID_ID and the Firebase token. A value saved through one
 * storage instance is then read back through a new one.
 */
package com.seldanex.feature.base.sys.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.seldanex.core.Ubm;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.feature.base.permission.UbPermission;
import com.seldanex.feature.base.storage.UbStorageDaoImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UbDeviceDaoImplTest {

	@Test
	public void deviceValuesAreReadFromTheDeviceOncePermitted() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The phone number, SIM operator name and ANDROID_ID are set on the shadows first, so the
		// device block reads known values.
		shadowOf(tm).setLine1Number("01098765432");
		shadowOf(tm).setSimOperatorName("SKT");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ssaid-9");
		List<String> calls = new ArrayList<>();
		UbPermission permission = Ubm.INSTANCE.getBlock(UbPermission.class);

		// The first check runs before READ_PHONE_STATE is granted, so only the denied callback may
		// fire.
		permission.checkEssentialPermissions(() -> calls.add("granted") ? Unit.INSTANCE : Unit.INSTANCE,
				() -> calls.add("denied") ? Unit.INSTANCE : Unit.INSTANCE);
		// Granting the permission makes the second, identical check reach the granted callback.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		permission.checkEssentialPermissions(() -> calls.add("granted") ? Unit.INSTANCE : Unit.INSTANCE,
				() -> calls.add("denied") ? Unit.INSTANCE : Unit.INSTANCE);

		UbDeviceDao dao = Ubm.INSTANCE.getBlock(UbDeviceDao.class);
		// The order of the two entries shows that each check calls exactly one callback.
		assertEquals(List.of("denied", "granted"), calls);
		assertEquals("01098765432", dao.getPhoneNumber());
		// The expected VM type is the fixed string "16".
		assertEquals("16", dao.getVmTypeNumber());
		assertEquals("ssaid-9", dao.getDeviceUniqueId());
		// The push token must be the one FirebaseInstanceId reports.
		assertEquals(FirebaseInstanceId.getInstance().getToken(), dao.getPushToken());
	}

	@Test
	public void storedValuesOutliveTheStorageInstance() {
		Application app = RuntimeEnvironment.getApplication();
		new UbStorageDaoImpl(app).setUserSerial("S-7");
		assertEquals("S-7", new UbStorageDaoImpl(app).getUserSerial());
	}
}
