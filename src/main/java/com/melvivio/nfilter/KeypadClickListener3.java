/*
 * Click listener that switches the owner keypad's mode through changeMode, unless the settings
 * mode is already 1 or 2.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeypadClickListener3 implements View.OnClickListener {
	public final NFilterKeypadView owner;

	public KeypadClickListener3(NFilterKeypadView nFilterKeypadView) {
		owner = nFilterKeypadView;
	}

	@Override
	public void onClick(View v) {
		if (owner.settings.getMode() == 2 || owner.settings.getMode() == 1) return;
		NFilterKeypadView.changeMode(owner, 854218771530054135L);
	}
}
