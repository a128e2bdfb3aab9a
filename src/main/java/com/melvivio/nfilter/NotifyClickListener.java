/*
 * Every click on its view passes NFilter.DONEFOCUS to PanelHolder.notifyClickListenersStatic for
 * the stored holder, whichever view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NotifyClickListener implements View.OnClickListener {
    public final PanelHolder owner;

    public NotifyClickListener(PanelHolder nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public void onClick(View view) {
        PanelHolder.notifyClickListenersStatic(this.owner, NFilter.DONEFOCUS);
    }
}
