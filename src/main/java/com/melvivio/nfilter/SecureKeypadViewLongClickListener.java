package com.melvivio.nfilter;

import android.view.View;

/**
 * Long click listener for the secure keypad view.
 * Restarts the repeating handler message.
 */
public class SecureKeypadViewLongClickListener implements View.OnLongClickListener {

	public final SecureKeypadView owner;

	public SecureKeypadViewLongClickListener(SecureKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		this.owner.handler.removeMessages(0);

			this.owner.handler.sendEmptyMessage(0);

		return true;
	}
}
