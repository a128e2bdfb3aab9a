package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for the keypad view.
 * Stops the repeating handler message when the touch is released.
 */
public class NFilterKeypadViewTouchListener implements View.OnTouchListener {

	public final NFilterKeypadView owner;

	public NFilterKeypadViewTouchListener(NFilterKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.owner.handler.removeMessages(0);
		}
		return false;
	}
}
