/*
 * Sends the next-focus signal through the view's listeners. Because the focus is nonzero, no input
 * data goes with it.
 */
package com.melvivio.nfilter;

import android.view.View;

public class EnterClickListener implements View.OnClickListener {

	public final ClearableView view;

	public EnterClickListener(ClearableView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ClearableView.dispatchKey(view, NFilter.NEXTFOCUS);
		
	}
}
