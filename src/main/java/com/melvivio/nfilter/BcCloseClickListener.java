/*
 * Forwards each click to the keypad panel's deleteLastInput call; which view was clicked does not
 * matter.
 */
package com.melvivio.nfilter;

import android.view.View;

public class BcCloseClickListener implements View.OnClickListener {

    public BcCloseClickListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.deleteLastInput();
    }

    public final SecureKeypadView panel;
}
