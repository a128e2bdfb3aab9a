package com.melvivio.nfilter;

import android.view.View;

public class NotifyClickListener implements View.OnClickListener {
    public final NFilterKeypadView2 owner;

    public NotifyClickListener(NFilterKeypadView2 nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public void onClick(View view) {
        NFilterKeypadView2.notifyClickListenersStatic(this.owner, -5743565934200411539L);
    }
}
