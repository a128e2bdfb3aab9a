package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final NFilterKeypadView2 owner;

    public CloseClickListener(NFilterKeypadView2 nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public void onClick(View view) {
        this.owner.onReady();
    }
}
