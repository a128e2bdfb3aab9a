/*
 * On click, generates a new key order for the secure keypad view and commits it to that same view
 * at once, passing true to the commit.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeyOrderClickListener implements View.OnClickListener {
	public final SecureKeypadView abstractNFilterNumKeypadView;

	public KeyOrderClickListener(SecureKeypadView abstractNFilterNumKeypadView) {
		this.abstractNFilterNumKeypadView = abstractNFilterNumKeypadView;
	}

	@Override
	public void onClick(View aView) {
		SecureKeypadView.commitKeysFor(
				abstractNFilterNumKeypadView,
				SecureKeypadView.generateKeyOrderFor(abstractNFilterNumKeypadView),
				true);

	}
}
