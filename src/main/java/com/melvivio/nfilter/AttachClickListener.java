/*
 * Handles a tap that closes the keypad: it hides the keypad's root view and then applies the
 * close-focus state to that keypad.
 */
package com.melvivio.nfilter;

import android.view.View;

public class AttachClickListener implements View.OnClickListener {

	public final SecureKeypad keypad;

	@Override
	public void onClick(View v) {
		SecureKeypad.getRootView(keypad).setVisibility(View.GONE);

		SecureKeypad.applyState(keypad, NFilter.CLOSEFOCUS);		
	}

	public AttachClickListener(SecureKeypad keypad) {
		this.keypad = keypad;
	}
}
