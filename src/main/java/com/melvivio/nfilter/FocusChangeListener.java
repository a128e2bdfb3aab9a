package com.melvivio.nfilter;

import android.view.View;

/**
 * Focus on a field set up by the deprecated NFilter.setOnNFilter: starts the keypad Activity, as a
 * click on it does (KeypadClickListener2).
 */
public class FocusChangeListener extends KeypadClickListener2 implements View.OnFocusChangeListener {

	public FocusChangeListener(NFilter filter, int keypadType, String fieldName, int maxLength, String desc,
			String descColor, int descSize, int requestCode) {
		super(filter, keypadType, fieldName, maxLength, desc, descColor, descSize, requestCode);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			onClick(view);
	}
}
