/*
 * Forwards touches to the keypad's gesture detector unless the input mode is 2. It always returns
 * true, so the touched view handles no further events of its own.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

	public final NFilterKeypadView keypadView;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (keypadView.settings.getInputMode() != 2) {
			if (NFilterKeypadView.getGestureDetector(keypadView) != null) {
				NFilterKeypadView.getGestureDetector(keypadView).onTouchEvent(event);
			}
		}
		return true;
	}

	public GestureTouchListener(NFilterKeypadView keypadView) {
		this.keypadView = keypadView;
	}

}
