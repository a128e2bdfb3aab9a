/*
 * Runnable that hides the soft keyboard attached to one view. It reaches the activity through the
 * TouchPostListener2 that owns it and then through that listener's own owner.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.util.SecurityHelper;

public class HideKeyboardRunnable4 implements Runnable {
	public final View view;
	public final TouchPostListener2 owner;

	@Override
	public void run() {
		InputMethodManager imm;
		imm = (InputMethodManager) PasswordKeypadView.getActivity(owner.owner).getSystemService(SecurityHelper.decode(""));
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public HideKeyboardRunnable4(TouchPostListener2 touchPostListener2, View view) {
		owner = touchPostListener2;
		this.view = view;
	}
}
