package com.melvivio.nfilter;

import android.view.View;

public class ViewTopRunnable implements Runnable {
    public final NFilterKeypadView2 owner;

    public ViewTopRunnable(NFilterKeypadView2 nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public void run() {
        NFilterKeypadView2.getMainLayout(this.owner).setTop(NFilterKeypadView2.getStatusBarHeight(this.owner));
        NFilterKeypadView2.getMainLayout(this.owner).setVisibility(View.VISIBLE);
    }
}
