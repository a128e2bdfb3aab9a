package com.melvivio.nfilter;

import android.content.Context;

/**
 * Holds the Context a keypad service is started from, and whether the service runs
 * (ServiceStartRunnable starts it when it does not).
 */
public class NFilterServiceHolder {
	private final Context context;
	private boolean running = false;

	public NFilterServiceHolder(Context context) {
		this.context = context;
	}

	public boolean isRunning() {
		return running;
	}

	public static Context getContext(NFilterServiceHolder holder) {
		return holder.context;
	}
}
