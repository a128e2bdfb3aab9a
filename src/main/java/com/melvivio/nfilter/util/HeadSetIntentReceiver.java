package com.melvivio.nfilter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The keypad's receiver for ACTION_HEADSET_PLUG, which NFilter registers and unregisters. Nothing
 * in the keypad reads the plug state, so a broadcast changes nothing. One instance per process.
 */
public class HeadSetIntentReceiver extends BroadcastReceiver {

	private static HeadSetIntentReceiver instance;

	private final Context context;
	private boolean registered = false;

	private HeadSetIntentReceiver(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized HeadSetIntentReceiver getInstance(Context context) {
		if (instance == null)
			instance = new HeadSetIntentReceiver(context);
		return instance;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public void register() {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG), Context.RECEIVER_EXPORTED);
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
