package com.melvivio.nfilter;

import android.view.View;

/**
 * The number keypad Activity's help icon: shows or hides its help view.
 */
public class NumPadClickListener implements View.OnClickListener {
	public final NFilterNum activity;
	public final int iconId;
	public final int popupId;

	public NumPadClickListener(NFilterNum activity, int iconId, int popupId) {
		this.activity = activity;
		this.iconId = iconId;
		this.popupId = popupId;
	}

	@Override
	public void onClick(View view) {
		View popup = activity.findViewById(popupId);
		if (popup != null)
			popup.setVisibility(popup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
