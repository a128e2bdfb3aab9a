/*
 * Each click reads the ClearableView's current state with getState and dispatches that same state
 * back through dispatchStateOf.
 */
package com.melvivio.nfilter;

import android.view.View;

public class IgToggleClickListener  implements View.OnClickListener {
    public IgToggleClickListener(ClearableView pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        ClearableView.dispatchStateOf( pad, ClearableView.getState( pad ) );
    }

    public final ClearableView pad;
}
