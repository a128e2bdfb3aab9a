/*
 * Forwards each click, with the clicked view and the position array fixed at construction, to
 * PanelHolder.onDigitButtonClickStatic for the stored panel.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
	public final PanelHolder panel;
	public final int[] positions;

	public PositionClickListener(PanelHolder panel, int[] positions) {
		this.panel = panel;
		this.positions = positions;
	}

	@Override
	public void onClick(View view) {
		PanelHolder.onDigitButtonClickStatic(this.panel, view, this.positions);
	}
}
