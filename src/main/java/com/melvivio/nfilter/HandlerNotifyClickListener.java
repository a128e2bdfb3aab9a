package com.melvivio.nfilter;

import android.view.View;

public class HandlerNotifyClickListener implements View.OnClickListener {
    public final KeypadHandler owner;

    public HandlerNotifyClickListener(KeypadHandler keypadHandler) {
        this.owner = keypadHandler;
    }

    public void onClick(View view) {
        KeypadHandler.notifyClickListeners(this.owner, -5743565934200411539L);
    }
}
