package com.melvivio.nfilter;

import android.view.View;

public class ThirdClickListener implements View.OnClickListener {

	public final SecureKeypad860 keypad;

	public ThirdClickListener(SecureKeypad860 keypad) {
		this.keypad = keypad;
	}

	@Override
	public void onClick(View v) {
		SecureKeypad860.applyState(keypad, -5743565934200411539L);
	}
}
