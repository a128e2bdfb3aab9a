/*
 * Runnable that hides the soft keyboard shown for the owner's password field, using the input
 * method service of the owner's activity and the field's window token.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class PasswordFieldHideTask implements Runnable {

	public final HandlerUtils owner;

	public PasswordFieldHideTask(HandlerUtils handlerUtils) {
		this.owner = handlerUtils;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) HandlerUtils.getActivity(owner)
				.getSystemService(StringResources.decodeString(""));
		imm.hideSoftInputFromWindow(owner.passwordField.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
