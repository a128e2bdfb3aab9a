package com.melvivio.nfilter;

import android.view.View;

/**
 * The dynamic character keypad's vibration button: turns key vibration on or off.
 */
public class ToggleClickListener implements View.OnClickListener {
	public final SecureKeypad owner;

	public ToggleClickListener(SecureKeypad owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.enableVibrate = !owner.enableVibrate;
	}
}
