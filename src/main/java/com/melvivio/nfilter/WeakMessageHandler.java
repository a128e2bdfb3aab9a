/*
 * Handler that forwards each message to a MessageCallback held only by a weak reference, so queued
 * messages do not keep the callback alive. After clear(), or once the callback has been collected,
 * messages are dropped.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.SecurityHelper;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {

	public WeakReference<MessageCallback> target = null;

	public WeakMessageHandler(MessageCallback t) {
		target = new WeakReference<MessageCallback>(t);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (target == null) {
			NFilterLOG.i(StringDecoder.decode(""), SecurityHelper.decode(""));
			return;
		}
		MessageCallback t = target.get();
		if (t == null)
			return;
		t.handleMessage(msg);
	}

	public void clear() {
		target = null;
	}

}
