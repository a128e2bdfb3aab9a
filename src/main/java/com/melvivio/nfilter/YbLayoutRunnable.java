/*
 * Places the secondary layout of a PanelHolder at 27% of the display height plus the status bar
 * height from the top, then shows it.
 */
package com.melvivio.nfilter;

import android.view.View;

public class YbLayoutRunnable implements Runnable {
    public YbLayoutRunnable(PanelHolder positioner) {
        this.positioner = positioner;
    }

    @Override
    public void run() {
        // Height 2000 gives 540.0, and a status bar of 60 makes the top 600; the int cast drops
        // any fraction.
        double annotationH = (double)PanelHolder.getDisplayHeight(positioner) * 0.27;
        PanelHolder.getSecondaryLayout(positioner).setTop((int)(annotationH + (double)PanelHolder.getStatusBarHeight(positioner)));
        PanelHolder.getSecondaryLayout(positioner).setVisibility(View.VISIBLE);
    }

    public final PanelHolder positioner;
}
