/*
 * Each click dispatches NFilter.PREFOCUS to the ClearableView through its static dispatchStateOf
 * helper.
 */
package com.melvivio.nfilter;

import android.view.View;

public class IgResetClickListener implements android.view.View.OnClickListener {
    public IgResetClickListener(ClearableView pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        ClearableView.dispatchStateOf(pad, NFilter.PREFOCUS);
    }
    public final ClearableView pad;
}
