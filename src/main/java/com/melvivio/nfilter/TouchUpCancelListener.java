/*
 * On a lift or a cancelled gesture, this drops the owner handler's pending messages with what 0.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Letting go of the delete key stops the repeated deleting.
 */
public class TouchUpCancelListener implements View.OnTouchListener {
	public final KeypadController owner;

	public TouchUpCancelListener(KeypadController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			owner.handler.removeMessages(0);
		// Returning false lets the view still handle the same touch itself.
		return false;
	}
}
