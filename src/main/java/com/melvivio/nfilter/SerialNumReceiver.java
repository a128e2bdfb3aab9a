package com.melvivio.nfilter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives NFilter.finish()'s broadcast and closes the keypad Activity.
 */
public class SerialNumReceiver extends BroadcastReceiver {
	public final NFilterSerialNum activity;

	public SerialNumReceiver(NFilterSerialNum activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
