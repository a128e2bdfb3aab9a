/*
 * On a long press, it clears any queued message 0 and posts one new one, so only one is pending.
 * Returning true consumes the long press.
 */
package com.melvivio.nfilter;

import android.view.View;

public class RepeatDeleteListener implements View.OnLongClickListener {

	public RepeatDeleteListener(ClearableView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {

		view.handler.removeMessages(0);
		view.handler.sendEmptyMessage(0);
		return true;
	}

	public final ClearableView view;
}
