package com.melvivio.nfilter;

import android.view.View;

public class QaResetClickListener implements View.OnClickListener {
    public QaResetClickListener(KeypadController timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        KeypadController.setDelay( timer, NFilter.NEXTFOCUS );
    }

    public final KeypadController timer;
}
