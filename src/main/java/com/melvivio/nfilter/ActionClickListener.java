/*
 * Forwards a click on its view to the keypad's listeners as a PREFOCUS notification, through the
 * keypad's static notifyListeners helper.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

	public final NFilterKeypadView keypadView;

	public ActionClickListener(NFilterKeypadView nFilterKeypadView) {
		this.keypadView = nFilterKeypadView;
	}

	@Override
	public void onClick(View v) {
		NFilterKeypadView.notifyListeners(keypadView, NFilter.PREFOCUS);

	}

}
