/*
 * Checks the legacy store and the initializer that moves its values. Initializing copies the
 * serial, device id and phone number from MocaDBManager into storage and reports success. clearAll
 * empties the legacy store, a missing alarm flag reads as false and the latest phone authority
 * written is the one read back.
 */
package com.seldanex.mod.a22.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.seldanex.common.init.UbInitializer;
import com.seldanex.core.Ubm;
import com.seldanex.core.repository.storage.UbStorageDao;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UbLegacyImplTest {

	@Test
	public void initializerSucceedsAfterMovingLegacyValuesIntoStorage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The legacy store is filled before initialize, so the initializer finds values to move.
		MocaDBManager legacy = new MocaDBManager(context);
		legacy.setSerialNumber("S-1001");
		legacy.setUniqueDeviceID("dev-42");
		legacy.setPhoneNumber("01012345678");
		List<String> calls = new ArrayList<>();

		// Exactly one of the two callbacks is expected, and the fail one would record its message.
		Ubm.INSTANCE.<UbInitializer>getBlock(UbInitializer.class).initialize(() -> {
			calls.add("success");
			return Unit.INSTANCE;
		}, message -> {
			calls.add("fail " + message);
			return Unit.INSTANCE;
		});

		UbStorageDao storage = Ubm.INSTANCE.getBlock(UbStorageDao.class);
		assertEquals(List.of("success"), calls);
		assertEquals("S-1001", storage.getUserSerial());
		assertEquals("dev-42", storage.getUniqueId());
		assertEquals("01012345678", storage.getPhoneNumber());
		// After the move the legacy serial reads as the four-letter string "null", not a null
		// reference. After clearAll in the next test it reads as a real null.
		assertEquals("null", legacy.getSerialNumber());
	}

	@Test
	public void clearAllEmptiesTheLegacyTables() throws Exception {
		MocaDBManager legacy = new MocaDBManager(RuntimeEnvironment.getApplication());
		legacy.setSerialNumber("S-1001");
		legacy.clearAll();
		assertNull(legacy.getSerialNumber());
	}

	@Test
	public void theConfigReadsAMissingAlarmAsFalseAndKeepsTheLatestAuthority() throws Exception {
		MocaDBManager legacy = new MocaDBManager(RuntimeEnvironment.getApplication());
		// Nothing was written, so the alarm flag must default to false.
		assertFalse(legacy.getNetalarm());
		legacy.setPhoneAuthority("first-ok");
		// Writing twice must replace the value, so the second authority is the one read back.
		legacy.setPhoneAuthority("second-ok");
		assertEquals("second-ok", legacy.getPhoneAuthority());
	}
}
