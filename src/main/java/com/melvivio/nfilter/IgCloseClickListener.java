/*
 * Each click calls deleteLastInput on the ClearableView this listener was built with.
 */
package com.melvivio.nfilter;

import android.view.View;

public class IgCloseClickListener implements View.OnClickListener {
    public IgCloseClickListener(ClearableView pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        pad.deleteLastInput();
    }
    public final ClearableView pad;
}
