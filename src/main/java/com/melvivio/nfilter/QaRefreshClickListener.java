/*
 * Each click re-dispatches the controller's current state and then the value 1000L, in that order,
 * through KeypadController.dispatchFocus.
 */
package com.melvivio.nfilter;

import android.view.View;

public class QaRefreshClickListener implements View.OnClickListener {
    public QaRefreshClickListener(KeypadController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        KeypadController.dispatchFocus( controller, KeypadController.getState( controller ) );
        KeypadController.dispatchFocus( controller, 1000L );
    }
    public final KeypadController controller;
}
