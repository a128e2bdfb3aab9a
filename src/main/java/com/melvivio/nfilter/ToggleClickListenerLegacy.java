package com.melvivio.nfilter;

import android.view.View;

/**
 * The dynamic character keypad's shift key when gestures are off: switches the key mode.
 */
public class ToggleClickListenerLegacy implements View.OnClickListener {
	public final SecureKeypad owner;

	public ToggleClickListenerLegacy(SecureKeypad owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		SecureKeypad.dispatchStateOf(owner, -8357371130264045198L);
	}
}
