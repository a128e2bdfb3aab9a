package com.melvivio.nfilter;

import android.view.View;

/**
 * Long press on the character keypad's delete key: deletes repeatedly until the key is let go.
 */
public class FirstActionLongClickListener implements View.OnLongClickListener {
	public final NFilterKeypadView owner;

	public FirstActionLongClickListener(NFilterKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}
}
