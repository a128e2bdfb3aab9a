package com.melvivio.nfilter;

import android.view.View;

public class QaRefreshClickListener implements View.OnClickListener {
    public QaRefreshClickListener(KeypadHandler timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        KeypadHandler.setDelay( timer, KeypadHandler.getDelay( timer ) );
        KeypadHandler.setDelay( timer, 1000L );
    }
    public final KeypadHandler timer;
}
