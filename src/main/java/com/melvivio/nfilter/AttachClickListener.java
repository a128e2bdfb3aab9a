package com.melvivio.nfilter;

import android.view.View;

public class AttachClickListener implements View.OnClickListener {

	public final SecureKeypad860 keypad;

	@Override
	public void onClick(View v) {
		SecureKeypad860.getRootView(keypad).setVisibility(View.GONE);

		SecureKeypad860.applyState(keypad, 203009789166367937L);		
	}

	public AttachClickListener(SecureKeypad860 keypad) {
		this.keypad = keypad;
	}
}
