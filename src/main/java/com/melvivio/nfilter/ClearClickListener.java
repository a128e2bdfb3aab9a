package com.melvivio.nfilter;

import android.view.View;

/**
 * The character keypad's shift key: switches the keys' mode.
 */
public class ClearClickListener implements View.OnClickListener {
	public final NFilterKeypadView owner;

	public ClearClickListener(NFilterKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		NFilterKeypadView.dismissPopups(owner);
		NFilterKeypadView.changeMode(owner, -8357371130264045198L);
	}
}
