/*
 * Click listener that calls deleteLastInput on the stored SecureKeypad for every click, ignoring
 * which view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {
    public final SecureKeypad owner;

    public CloseClickListener2(SecureKeypad secureKeypad) {
        this.owner = secureKeypad;
    }

    public void onClick(View view) {
        this.owner.deleteLastInput();
    }
}
