package com.melvivio.nfilter;

import android.view.View;

/**
 * Focus on a field set up by the deprecated NFilter.setOnNFilter: starts the keypad Activity.
 * The keypad type is NFilter's number or character code (KEYPAD_NUM_CODE, KEYPAD_CHAR_CODE).
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
	public final NFilter filter;
	public final int keypadType;
	public final String fieldName;
	public final int maxLength;
	public final String desc;
	public final String descColor;
	public final int descSize;
	public final int requestCode;

	public FocusChangeListener(NFilter filter, int keypadType, String fieldName, int maxLength, String desc,
			String descColor, int descSize, int requestCode) {
		this.filter = filter;
		this.keypadType = keypadType;
		this.fieldName = fieldName;
		this.maxLength = maxLength;
		this.desc = desc;
		this.descColor = descColor;
		this.descSize = descSize;
		this.requestCode = requestCode;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			return;
		long keypadId = keypadType == NFilter.KEYPAD_NUM_CODE ? NFilter.KEYPADNUM : NFilter.KEYPADCHAR;
		NFilter.setPrimaryFlag(filter, false);
		NFilter.startNFilterWithParams(filter, view, keypadId, fieldName, "" + maxLength, desc, descColor,
				descSize, false, false, 1, requestCode);
	}
}
