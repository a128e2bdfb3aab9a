/*
 * Every click on its view passes NFilter.NEXTFOCUS to NFilterKeypadView.notifyListeners for the
 * stored keypad view, whichever view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final NFilterKeypadView owner;

    public ResetClickListener(NFilterKeypadView nFilterKeypadView) {
        this.owner = nFilterKeypadView;
    }

    public void onClick(View view) {
        NFilterKeypadView.notifyListeners(this.owner, NFilter.NEXTFOCUS);
    }
}
