package com.melvivio.nfilter;

import android.view.View;

public class WmClickListener implements View.OnClickListener {

    public WmClickListener(KeypadLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        KeypadLayout.notifyListeners(panel, 7265331176354107495L);
    }

    public final KeypadLayout panel;
}
