/*
 * Hides the keypad layout and then notifies the view's listeners with the close-focus signal.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener2 implements View.OnClickListener {

	public final SecureKeypadView view;

	@Override
	public void onClick(View v) {
		SecureKeypadView.getKeypadLayout(view).setVisibility(View.GONE);
		 SecureKeypadView.fireListeners(view, NFilter.CLOSEFOCUS);		
	}

	public ResetClickListener2(SecureKeypadView keypadView) {
		view = keypadView;
	}
}
