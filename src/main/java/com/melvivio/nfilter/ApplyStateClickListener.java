/*
 * Click listener that calls SecureKeypad.applyState on the stored keypad with NFilter.NEXTFOCUS
 * for every click, whichever view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ApplyStateClickListener implements View.OnClickListener {
    public final SecureKeypad owner;

    public ApplyStateClickListener(SecureKeypad secureKeypad) {
        this.owner = secureKeypad;
    }

    public void onClick(View view) {
        SecureKeypad.applyState(this.owner, NFilter.NEXTFOCUS);
    }
}
