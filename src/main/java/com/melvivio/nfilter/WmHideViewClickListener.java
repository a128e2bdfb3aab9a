package com.melvivio.nfilter;

import android.view.View;

public class WmHideViewClickListener implements android.view.View.OnClickListener {

    public WmHideViewClickListener(KeypadLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        KeypadLayout.getContainer(panel).setVisibility(View.GONE);
        KeypadLayout.notifyListeners(panel, 203009789166367937L);
    }

    public final KeypadLayout panel;
}
