/*
 * Each click hides the keypad container with GONE, so it takes up no layout space, then notifies
 * listeners with NFilter.CLOSEFOCUS.
 */
package com.melvivio.nfilter;

import android.view.View;

public class WmHideViewClickListener implements android.view.View.OnClickListener {

    public WmHideViewClickListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.getContainer(panel).setVisibility(View.GONE);
        SecureKeypadView.notifyListeners(panel, NFilter.CLOSEFOCUS);
    }

    public final SecureKeypadView panel;
}
