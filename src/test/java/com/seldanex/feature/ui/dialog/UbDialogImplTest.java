/*
 * Shows a one-button dialog through the dialog block after the main activity is set up. The test
 * checks that the dialog is a UbCustomDialog and that clicking its positive button calls the
 * button's handler with BUTTON_POSITIVE.
 */
package com.seldanex.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.seldanex.core.Ubm;
import com.seldanex.feature.ui.UbMainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UbDialogImplTest {

	@Test
	public void shownDialogButtonsCallTheirHandlers() {
		// The activity must be set up first so that the dialog block has an activity to show the
		// dialog on.
		Robolectric.buildActivity(UbMainActivity.class).setup();
		List<Integer> clicked = new ArrayList<>();
		// The handler records the which argument, so the test can check the button constant passed
		// to it.
		UbDialog.DialogButton ok = new UbDialog.DialogButton("확인", null,
				(dialog, which) -> clicked.add(which) ? Unit.INSTANCE : Unit.INSTANCE);

		Ubm.INSTANCE.<UbDialog>getBlock(UbDialog.class).show("알림", null, "결제를 진행할까요?", null, ok, null, false);

		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Exact class equality, so a subclass of UbCustomDialog would fail.
		assertEquals(UbCustomDialog.class, shown.getClass());
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is drained so that click work posted to it runs before the list is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicked);
	}
}
