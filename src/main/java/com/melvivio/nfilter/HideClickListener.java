/*
 * Closes the keypad on click by setting its container to GONE and then telling its listeners
 * CLOSEFOCUS, so listeners are told only after the keypad is hidden.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
	public final NFilterKeypadView abstractNFilterKeypad;

	public HideClickListener(NFilterKeypadView nFilterKeypadView) {
		this.abstractNFilterKeypad = nFilterKeypadView;
	}

	@Override
	public void onClick(View aView) {
		NFilterKeypadView.getContainer(abstractNFilterKeypad).setVisibility(View.GONE);
		NFilterKeypadView.notifyListeners(abstractNFilterKeypad, NFilter.CLOSEFOCUS);
	}

}
