/*
 * Runnable that hides the soft keyboard shown for the owner's input field, using the input method
 * service of the owner's activity and the field's window token.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.util.SecurityHelper;

public class InputFieldHideTask implements Runnable {

	public final HandlerUtils owner;

	public InputFieldHideTask(HandlerUtils handlerUtils) {
		this.owner = handlerUtils;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) HandlerUtils.getActivity(owner)
				.getSystemService(SecurityHelper.decode(""));
		imm.hideSoftInputFromWindow(owner.inputField.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
