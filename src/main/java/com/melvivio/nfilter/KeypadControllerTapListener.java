/*
 * Click listener that has its KeypadController dispatch the PREFOCUS event whenever the view is
 * clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeypadControllerTapListener implements View.OnClickListener {
	public final KeypadController target;

	@Override
	public void onClick(View v) {
		KeypadController.dispatchFocus(target, NFilter.PREFOCUS);
	}

	public KeypadControllerTapListener(KeypadController keypadController) {
		target = keypadController;
	}
}
