/*
 * Click listener that dismisses the keypad's popups and then notifies the owner's listeners of
 * DONEFOCUS, so the popups are gone before the listeners react.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener3 implements View.OnClickListener {
	public final NFilterKeypadView owner;

	@Override
	public void onClick(View v) {
		NFilterKeypadView.dismissPopups(owner);
		NFilterKeypadView.notifyListeners(owner, NFilter.DONEFOCUS);
	}

	public ResetClickListener3(NFilterKeypadView nFilterKeypadView) {
		owner = nFilterKeypadView;
	}
}
