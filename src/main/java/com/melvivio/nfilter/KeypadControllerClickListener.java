package com.melvivio.nfilter;

import android.view.View;

/**
 * Click listener that forwards a fixed value to the keypad controller.
 */
public class KeypadControllerClickListener implements View.OnClickListener {

	public final KeypadController owner;

	public KeypadControllerClickListener(KeypadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		KeypadController.dispatchFocus(owner, NFilter.DONEFOCUS);
	}

}
