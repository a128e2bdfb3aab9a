/*
 * Dismisses the keypad launcher when any button of the dialog it is attached to is pressed.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

	public final KeypadLauncher launcher;

	public DismissClickListener(KeypadLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		launcher.dismiss();
	}
}
