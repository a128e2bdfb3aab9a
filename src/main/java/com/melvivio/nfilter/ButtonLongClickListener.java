package com.melvivio.nfilter;

import android.view.View;

/**
 * Long click listener for keypad buttons.
 * Restarts the repeating handler message.
 */
public class ButtonLongClickListener implements View.OnLongClickListener {

	public final SecureKeypadView owner;

	public ButtonLongClickListener(SecureKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
			this.owner.handler.removeMessages(0);
			this.owner.handler.sendEmptyMessage(0);

		return true;
	}
}
