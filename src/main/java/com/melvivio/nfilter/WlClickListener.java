/*
 * Each click notifies the NFilterKeypadView's listeners with NFilter.DONEFOCUS through its static
 * notifyListeners helper.
 */
package com.melvivio.nfilter;

import android.view.View;

public class WlClickListener implements View.OnClickListener {

    public WlClickListener(NFilterKeypadView window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NFilterKeypadView.notifyListeners(window, NFilter.DONEFOCUS);
    }

    public final NFilterKeypadView window;
}
