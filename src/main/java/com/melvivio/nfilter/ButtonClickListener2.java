/*
 * Passes each key click, with the key order and value arrays this listener was built with, to
 * KeypadController.handleKeyInput; the listener keeps no state of its own.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * Click on a key of the serial-number keypad.
 */
public class ButtonClickListener2 implements View.OnClickListener {
	public final KeypadController controller;
	public final int[] keyOrder;
	public final int[] keyValues;

	public ButtonClickListener2(KeypadController controller, int[] keyOrder, int[] keyValues) {
		this.controller = controller;
		this.keyOrder = keyOrder;
		this.keyValues = keyValues;
	}

	@Override
	public void onClick(View view) {
		KeypadController.handleKeyInput(controller, view, keyOrder, keyValues);
	}
}
