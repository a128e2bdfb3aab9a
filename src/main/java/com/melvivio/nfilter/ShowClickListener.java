package com.melvivio.nfilter;

import android.view.View;

/**
 * Click listener that applies a fixed state value to the owning keypad.
 */
public class ShowClickListener implements View.OnClickListener {

    public final SecureKeypad owner;

    public ShowClickListener(SecureKeypad owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.applyState(this.owner, NFilter.PREFOCUS);
    }
}
