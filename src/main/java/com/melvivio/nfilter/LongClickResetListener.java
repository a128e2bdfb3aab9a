/*
 * Long-click handler that removes any pending what=0 message on the owner's handler and sends a
 * new one, so repeated long clicks leave one queued; returning true consumes the long click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class LongClickResetListener implements View.OnLongClickListener {
    public final SecureKeypad owner;

    public LongClickResetListener(SecureKeypad secureKeypad) {
        this.owner = secureKeypad;
    }

    public boolean onLongClick(View view) {
        this.owner.handler.removeMessages(0);
        this.owner.handler.sendEmptyMessage(0);
        return true;
    }
}
