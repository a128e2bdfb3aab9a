/*
 * Shows a tooltip for a keypad key on press, and removes it on release or cancel, passing along
 * the key's window position and size.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a key of the dynamic character keypad: shows the key's tooltip while it is held.
 */
public class KeyTouchListener2 implements View.OnTouchListener {
	public final SecureKeypad keypad;
	public final int index;

	public KeyTouchListener2(SecureKeypad keypad, int index) {
		this.keypad = keypad;
		this.index = index;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			// Bounds are x, y, width and height in window coordinates; a 120 by 150 key at (40,
			// 900) gives {40, 900, 120, 150}.
			SecureKeypad.showToolTip(keypad, SecureKeypad.resolveButtonId(keypad, view, index),
					new int[] { location[0], location[1], view.getWidth(), view.getHeight() });
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			SecureKeypad.dismissToolTip(keypad);
		}
		// Returning false leaves the event unconsumed, so the key's own press and click handling
		// still run.
		return false;
	}
}
