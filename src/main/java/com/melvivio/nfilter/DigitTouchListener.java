package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch mode of the PIN pad: a digit key counts when it is let go.
 */
public class DigitTouchListener implements View.OnTouchListener {
	public final PanelHolder panel;
	public final int[] digits;

	public DigitTouchListener(PanelHolder panel, int[] digits) {
		this.panel = panel;
		this.digits = digits;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setPressed(false);
			PanelHolder.handleButtonClick(panel, view, digits);
		}
		return true;
	}
}
