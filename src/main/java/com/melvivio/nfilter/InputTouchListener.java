package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the character keypad Activity's input field: keeps the soft keyboard hidden.
 */
public class InputTouchListener implements View.OnTouchListener {
	public final SecureInputView owner;

	public InputTouchListener(SecureInputView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.post(new HideKeyboardRunnable2(this, view));
		return false;
	}
}
