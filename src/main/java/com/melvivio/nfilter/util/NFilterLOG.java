/*
 * Debug-only info logging: both methods write through android.util.Log only while the static debug
 * flag is true.
 */
package com.melvivio.nfilter.util;

import android.util.Log;

import com.melvivio.nfilter.StringDecoder;
import com.melvivio.nfilter.StringResources;

public class NFilterLOG {

	public static boolean debug = false;

	public static void i(Class<?> cls, String tag, String msg) {
		if(debug) {
			// When debug is on, cls must not be null because its simple name is read.
			Log.i(StringDecoder.decode(""), cls.getSimpleName() + StringResources.decodeString("") + tag + StringDecoder.decode("") + msg);
		}
	}

	public static void i(String tag, String msg) {
		if(debug) {
			Log.i(StringResources.decodeString(""), StringDecoder.decode("") + tag + StringResources.decodeString("") + msg);
		}
	}

}
