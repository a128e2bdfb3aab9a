/*
 * When run, moves the main layout's top edge to the status bar height and then makes the layout
 * visible, so it appears already at that position.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ViewTopRunnable implements Runnable {
    public final PanelHolder owner;

    public ViewTopRunnable(PanelHolder nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public void run() {
        PanelHolder.getMainLayout(this.owner).setTop(PanelHolder.getStatusBarHeight(this.owner));
        PanelHolder.getMainLayout(this.owner).setVisibility(View.VISIBLE);
    }
}
