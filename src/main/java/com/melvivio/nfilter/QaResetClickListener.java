/*
 * Each click dispatches NFilter.NEXTFOCUS to the keypad controller through dispatchFocus,
 * whichever view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class QaResetClickListener implements View.OnClickListener {
    public QaResetClickListener(KeypadController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        KeypadController.dispatchFocus( controller, NFilter.NEXTFOCUS );
    }

    public final KeypadController controller;
}
