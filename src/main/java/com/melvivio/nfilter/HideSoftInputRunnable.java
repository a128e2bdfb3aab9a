package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

/**
 * Runnable that hides the soft keyboard for the input view's edit text.
 */
public class HideSoftInputRunnable implements Runnable {

	public final SecureInputView owner;

	public HideSoftInputRunnable(SecureInputView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) SecureInputView.getActivity(this.owner)
				.getSystemService(StringResources.decodeString(""));
		imm.hideSoftInputFromWindow(this.owner.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
