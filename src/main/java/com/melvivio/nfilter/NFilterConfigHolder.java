/*
 * Both constructors take their arguments and store nothing, so instances carry no state.
 */
package com.melvivio.nfilter;

import android.content.Context;

/**
 * Holder class for keypad configuration.
 */
public class NFilterConfigHolder {

	public NFilterConfigHolder(Context ctx, KeypadConfig config) {
	}

	public NFilterConfigHolder(Context ctx, String appId, KeypadConfig config) {
	}
}
