package com.melvivio.nfilter;

import android.view.View;

public class QaRefreshClickListener implements View.OnClickListener {
    public QaRefreshClickListener(KeypadController timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        KeypadController.setDelay( timer, KeypadController.getDelay( timer ) );
        KeypadController.setDelay( timer, 1000L );
    }
    public final KeypadController timer;
}
