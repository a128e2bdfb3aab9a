/*
 * On click, dismisses the keypad view's popups, calls changeMode with a fixed long and true, then
 * notifies listeners with 1000L, so the popups are gone before any listener runs.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetAndDelayClickListener implements View.OnClickListener {
    public final NFilterKeypadView owner;

    public ResetAndDelayClickListener(NFilterKeypadView nFilterKeypadView) {
        this.owner = nFilterKeypadView;
    }

    public void onClick(View view) {
        NFilterKeypadView.dismissPopups(this.owner);
        NFilterKeypadView.changeMode(this.owner, -339311549335331991L, true);
        NFilterKeypadView.notifyListeners(this.owner, 1000L);
    }
}
