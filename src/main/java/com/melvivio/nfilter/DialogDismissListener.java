package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
	public final RequestSender owner;

	public DialogDismissListener(RequestSender requestSender) {
		owner = requestSender;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
