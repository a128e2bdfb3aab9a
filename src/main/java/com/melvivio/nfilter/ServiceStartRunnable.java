/*
 * When run, does nothing if the owner reports it is running. Otherwise it starts a service from an
 * Intent whose action is a decoded string, carrying one int extra of value 2, and shows a toast.
 * Duration 0 is Toast.LENGTH_SHORT.
 */
package com.melvivio.nfilter;

import android.content.Intent;
import android.widget.Toast;

public class ServiceStartRunnable implements Runnable {
    public final NFilterServiceHolder owner;

    public ServiceStartRunnable(NFilterServiceHolder nFilterServiceHolder) {
        this.owner = nFilterServiceHolder;
    }

    public void run() {
        if (!this.owner.isRunning()) {
            Intent intent = new Intent(HandlerUtils.decodeString(""));
            intent.putExtra(StringDecoder.decodeString(""), 2);
            NFilterServiceHolder.getContext(this.owner).startService(intent);
            Toast.makeText(NFilterServiceHolder.getContext(this.owner), HandlerUtils.decodeString(""), 0).show();
        }
    }
}
