package com.melvivio.nfilter;

import android.view.View;

public class KeypadControllerClickListener implements View.OnClickListener {
	public final KeypadController target;

	@Override
	public void onClick(View v) {
		KeypadController.handleClick(target, 7265331176354107495L);
	}

	public KeypadControllerClickListener(KeypadController keypadController) {
		target = keypadController;
	}
}
