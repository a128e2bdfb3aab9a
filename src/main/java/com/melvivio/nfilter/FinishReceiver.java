package com.melvivio.nfilter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives NFilter.finish()'s broadcast and closes the keypad Activity.
 */
public class FinishReceiver extends BroadcastReceiver {
	public final NFilterNum activity;

	public FinishReceiver(NFilterNum activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
