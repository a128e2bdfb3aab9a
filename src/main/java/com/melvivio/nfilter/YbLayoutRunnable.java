package com.melvivio.nfilter;

import android.view.View;

public class YbLayoutRunnable implements Runnable {
    public YbLayoutRunnable(NFilterKeypadView2 positioner) {
        this.positioner = positioner;
    }

    @Override
    public void run() {
        double annotationH = (double)NFilterKeypadView2.getDisplayHeight(positioner) * 0.27;
        NFilterKeypadView2.getSecondaryLayout(positioner).setTop((int)(annotationH + (double)NFilterKeypadView2.getStatusBarHeight(positioner)));
        NFilterKeypadView2.getSecondaryLayout(positioner).setVisibility(View.VISIBLE);
    }

    public final NFilterKeypadView2 positioner;
}
