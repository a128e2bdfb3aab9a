package com.melvivio.nfilter;

import android.view.View;

/**
 * Long press on the delete key: deletes repeatedly until the key is let go.
 */
public class CancelLongClickListener implements View.OnLongClickListener {
	public final KeypadController owner;

	public CancelLongClickListener(KeypadController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}
}
