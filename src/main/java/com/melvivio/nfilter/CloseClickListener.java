/*
 * Click listener that calls deleteLastInput on the stored PanelHolder for every click, ignoring
 * which view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final PanelHolder owner;

    public CloseClickListener(PanelHolder nFilterKeypadView2) {
        this.owner = nFilterKeypadView2;
    }

    public void onClick(View view) {
        this.owner.deleteLastInput();
    }
}
