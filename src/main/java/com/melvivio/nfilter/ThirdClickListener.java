/*
 * Applies the done-focus state to the keypad when the attached view is tapped.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ThirdClickListener implements View.OnClickListener {

	public final SecureKeypad keypad;

	public ThirdClickListener(SecureKeypad keypad) {
		this.keypad = keypad;
	}

	@Override
	public void onClick(View v) {
		SecureKeypad.applyState(keypad, NFilter.DONEFOCUS);
	}
}
