package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener3 implements View.OnClickListener {
    public final KeypadHandler owner;

    public CloseClickListener3(KeypadHandler keypadHandler) {
        this.owner = keypadHandler;
    }

    public void onClick(View view) {
        this.owner.onReady();
    }
}
