/*
 * Each click dispatches the fixed state -339311549335331991L to the SecureKeypad through its
 * static dispatchStateOf helper.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PinPadResetClickListener implements View.OnClickListener {
    public PinPadResetClickListener(SecureKeypad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        SecureKeypad.dispatchStateOf(pad, -339311549335331991L);
    }

    public final SecureKeypad pad;
}
