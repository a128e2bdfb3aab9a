package com.melvivio.nfilter;

import android.view.View;

/**
 * Click on the keypad's background: hides the keypad and sends the close focus.
 */
public class LayoutClickListener implements View.OnClickListener {
	public final KeypadController owner;

	public LayoutClickListener(KeypadController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		KeypadController.getKeypadLayout(owner).setVisibility(View.GONE);
		KeypadController.dispatchFocus(owner, NFilter.CLOSEFOCUS);
	}
}
