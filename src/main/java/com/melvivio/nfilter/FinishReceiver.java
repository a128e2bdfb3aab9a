package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives NFilter.finish()'s broadcast and closes the keypad Activity (NFilterNum, NFilterChar, NFilterSerialNum).
 */
public class FinishReceiver extends BroadcastReceiver {
	public final Activity activity;

	public FinishReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
