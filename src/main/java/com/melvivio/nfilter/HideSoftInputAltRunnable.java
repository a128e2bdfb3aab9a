/*
 * Asks the input method manager to hide the soft keyboard for the window of the owner's activity,
 * using the decor view's window token.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the number keypad Activity's window.
 */
public class HideSoftInputAltRunnable implements Runnable {
	public final PasswordKeypadView owner;

	public HideSoftInputAltRunnable(PasswordKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Activity activity = PasswordKeypadView.getActivity(owner);
		View focus = activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
		// Flags of 0 hide the keyboard whether it was shown explicitly or implicitly.
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
