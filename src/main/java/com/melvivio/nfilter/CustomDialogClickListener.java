package com.melvivio.nfilter;

import android.content.DialogInterface;

/**
 * OK of the custom notice dialog: stores its toggle's state as the notice flag.
 */
public class CustomDialogClickListener implements DialogInterface.OnClickListener {
	public final DialogHelper owner;

	public CustomDialogClickListener(DialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new BooleanFileStore(DialogHelper.getContext(owner)).writeFlag(DialogHelper.isEnabled(owner));
	}
}
