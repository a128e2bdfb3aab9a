/*
 * On each click, decides whether to dispatch state -8357371130264045198L to the SecureKeypad.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PinPadStateClickListener implements View.OnClickListener  {
    public PinPadStateClickListener(SecureKeypad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        // From state -7938207085153043026L the dispatch happens even in mode 2; otherwise mode 2
        // or state -4249568308525616876L suppresses it.
        if (SecureKeypad.getState(pad) == -7938207085153043026L) {
            SecureKeypad.dispatchStateOf(pad, -8357371130264045198L);
        } else if ((pad.settings.getMode() == 2) || (SecureKeypad.getState(pad) == -4249568308525616876L)) {
            return;
        } else {
            SecureKeypad.dispatchStateOf(pad, -8357371130264045198L);
        }
    }

    public final SecureKeypad pad;
}
