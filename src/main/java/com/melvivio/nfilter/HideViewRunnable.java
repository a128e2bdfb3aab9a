/*
 * Runnable that hides the overlay view held by the keypad's settings by setting it GONE, so it
 * also takes no layout space.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideViewRunnable implements Runnable {
	public final KeypadBase owner;

	public HideViewRunnable(KeypadBase keypadBase) {
		owner = keypadBase;
	}

	@Override
	public void run() {
		this.owner.settings.getOverlayView().setVisibility(View.GONE);
	}
}
