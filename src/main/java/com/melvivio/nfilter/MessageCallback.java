/*
 * Defines a single callback that receives an Android Message.
 */
package com.melvivio.nfilter;

import android.os.Message;

public interface MessageCallback {

	void handleMessage(Message msg);

}
