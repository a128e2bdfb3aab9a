/*
 * Click listener that calls deleteLastInput on the stored KeypadController for every click,
 * ignoring which view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener3 implements View.OnClickListener {
    public final KeypadController owner;

    public CloseClickListener3(KeypadController keypadHandler) {
        this.owner = keypadHandler;
    }

    public void onClick(View view) {
        this.owner.deleteLastInput();
    }
}
