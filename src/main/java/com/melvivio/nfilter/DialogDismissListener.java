/*
 * Dialog click listener that holds its DialogHelper owner but does nothing when a button is
 * clicked.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
	public final DialogHelper owner;

	public DialogDismissListener(DialogHelper requestSender) {
		owner = requestSender;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
