/*
 * When run, fetches a system service by a decoded name from the activity that
 * HandlerUtils.getActivity returns for the listener's owner, casts it to InputMethodManager, and
 * hides the soft keyboard of the stored view's window.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.util.SecurityHelper;

/**
 * Runnable that hides the soft keyboard for the given view.
 */
public class FocusRunnable implements Runnable {

	public final TouchPostListener listener;
	public final View view;

	public FocusRunnable(TouchPostListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) HandlerUtils.getActivity(listener.owner)
				.getSystemService(SecurityHelper.decode(""));
		imm.hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
