package com.melvivio.nfilter;

import android.view.View;

/**
 * Click listener for the mode check button.
 */
public class ModeCheckClickListener implements android.view.View.OnClickListener {

	public final SecureKeypad owner;

	public ModeCheckClickListener(SecureKeypad owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Skipped while the display mode is 1 or 2
		if (owner.settings.getDisplayMode() != 2 && owner.settings.getDisplayMode() != 1) {
			SecureKeypad.dispatchStateOf(owner, 854218771530054135L);
		}
	}
}
