/*
 * Checks that the activity holder block starts an activity for a result and sends that result back
 * to the listener given with it.
 */
package com.seldanex.feature.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.seldanex.core.Ubm;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.service.UbServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UbActivityHolderImplTest {

	@Test
	public void resultOfAnActivityStartedWithAListenerReachesIt() throws Exception {
		// setup takes the main activity through create, start and resume before the holder is
		// used.
		UbMainActivity main = Robolectric.buildActivity(UbMainActivity.class).setup().get();
		List<String> results = new ArrayList<>();
		Intent service = new Intent(main, UbServiceActivity.class);

		// Request code 7 is passed together with a listener that flattens the result into one
		// string.
		Ubm.INSTANCE.<UbActivityHolder>getBlock(UbActivityHolder.class).startActivityForResult(service, 7,
				(requestCode, resultCode, data) -> results.add(requestCode + ":" + resultCode + ":" + data.getStringExtra("r")));
		// The intent recorded as started is answered with RESULT_OK and an extra "r", as a
		// finished service activity would answer.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("r", "done"));

		// -1 is the value of Activity.RESULT_OK, so the expected entry is requestCode 7, result -1
		// and extra "done".
		assertEquals(List.of("7:-1:done"), results);
	}
}
