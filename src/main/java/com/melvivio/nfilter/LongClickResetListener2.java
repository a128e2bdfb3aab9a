/*
 * Long-click handler that removes any pending what=0 message on the PanelHolder's handler and
 * sends a new one, so repeated long clicks leave one queued; returning true consumes the long
 * click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class LongClickResetListener2 implements View.OnLongClickListener {
    public final PanelHolder owner;

    public LongClickResetListener2(PanelHolder nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public boolean onLongClick(View view) {
        this.owner.handler.removeMessages(0);
        this.owner.handler.sendEmptyMessage(0);
        return true;
    }
}
