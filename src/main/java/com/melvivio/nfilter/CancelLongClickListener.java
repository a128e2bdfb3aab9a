package com.melvivio.nfilter;

import android.view.View;

/**
 * Long press on a keypad's delete key (KeypadController, NFilterKeypadView): deletes repeatedly until the key is let go.
 */
public class CancelLongClickListener implements View.OnLongClickListener {
	public final KeypadBase owner;

	public CancelLongClickListener(KeypadBase owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}
}
