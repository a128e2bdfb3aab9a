package com.melvivio.nfilter;

import android.content.DialogInterface;

/**
 * No-op listener for a dialog button.
 */
public class NoOpDialogListener implements DialogInterface.OnClickListener {

	public final DialogHelper owner;

	public NoOpDialogListener(DialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Does nothing
	}
}
