/*
 * On each click, first dismisses the window's popups through dismissPopups, then calls
 * deleteLastInput, in that order.
 */
package com.melvivio.nfilter;

import android.view.View;

public class WlCloseClickListener implements View.OnClickListener {

    public WlCloseClickListener(NFilterKeypadView window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NFilterKeypadView.dismissPopups(window);
        window.deleteLastInput();
    }

    public final NFilterKeypadView window;
}
