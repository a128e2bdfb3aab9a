package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap on the dynamic character keypad's shift key (gestures on): switches the key mode.
 */
public class DoubleTapListenerImpl implements GestureDetector.OnDoubleTapListener {
	public final SecureKeypad pad;

	public DoubleTapListenerImpl(SecureKeypad pad) {
		this.pad = pad;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		SecureKeypad.dispatchStateOf(pad, -8357371130264045198L);
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
