/*
 * Pressing the OK button passes the NFilter.DONEFOCUS code to ClearableView.dispatchKey along with
 * the held view.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OkClickListener implements View.OnClickListener {
	public final ClearableView view;

	public OkClickListener(ClearableView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ClearableView.dispatchKey(view, NFilter.DONEFOCUS);
	}
}
