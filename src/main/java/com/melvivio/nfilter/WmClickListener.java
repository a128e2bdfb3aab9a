/*
 * Each click notifies the keypad panel's listeners with NFilter.PREFOCUS through notifyListeners,
 * whichever view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class WmClickListener implements View.OnClickListener {

    public WmClickListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.notifyListeners(panel, NFilter.PREFOCUS);
    }

    public final SecureKeypadView panel;
}
