/*
 * Presses and releases the key chosen by the controller. On touch down it maps the view's tag
 * through the enabled-index lookup and resolveIndex(10, ...), stores the result as the pending
 * index, and shows that button pressed. On touch up it releases the same pending button and passes
 * the input to handleKeyInput. This depends on a down event coming first.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyPressTouchListener implements View.OnTouchListener {

	public final int[] keyValues;
	public final int[] keyOrder;
	public final KeypadController controller;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int index = 0;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			int[] indexArr = KeypadController.getEnabledIndices(controller);
			index = indexArr[controller.resolveIndex(10, KeypadController.lookupEnabledIndex(controller,
					Integer.valueOf(KeypadController.readTagKey(controller, v)))) ];
			KeypadController.setPendingIndex(controller, index);
			controller.buttons[KeypadController.getPendingIndex(controller)].setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			controller.buttons[KeypadController.getPendingIndex(controller)].setPressed(false);
			KeypadController.handleKeyInput(controller, v, keyOrder, keyValues);
		}
		// Returning false lets the view's other listeners still receive the event.
		return false;
	}

	public KeyPressTouchListener(KeypadController controller, int keyOrder[], int keyValues[]) {
		this.controller = controller;
		this.keyOrder = keyOrder;
		this.keyValues = keyValues;
	}
}
