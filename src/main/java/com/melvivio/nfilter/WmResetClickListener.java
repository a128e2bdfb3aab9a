package com.melvivio.nfilter;

import android.view.View;

public class WmResetClickListener implements View.OnClickListener {
    public WmResetClickListener(KeypadLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        KeypadLayout.notifyListeners(panel, -5743565934200411539L);
    }
    public final KeypadLayout panel;
}
