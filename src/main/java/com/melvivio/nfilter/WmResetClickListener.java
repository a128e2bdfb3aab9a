/*
 * Each click notifies the keypad panel's listeners with NFilter.DONEFOCUS through the static
 * notifyListeners helper.
 */
package com.melvivio.nfilter;

import android.view.View;

public class WmResetClickListener implements View.OnClickListener {
    public WmResetClickListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.notifyListeners(panel, NFilter.DONEFOCUS);
    }
    public final SecureKeypadView panel;
}
