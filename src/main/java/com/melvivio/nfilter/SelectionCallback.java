/*
 * Every callback returns false, so no selection menu is ever built or shown. The owner is kept
 * only as an Object and no method reads it.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection actions of the keypad Activities' input fields: none is offered (no copy or paste).
 */
public class SelectionCallback implements ActionMode.Callback {
	public final Object owner;

	public SelectionCallback(SecureInputView owner) {
		this.owner = owner;
	}

	public SelectionCallback(PasswordKeypadView owner) {
		this.owner = owner;
	}

	public SelectionCallback(HandlerUtils owner) {
		this.owner = owner;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false here aborts the action mode before it starts, so the text-selection
		// toolbar never appears.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
