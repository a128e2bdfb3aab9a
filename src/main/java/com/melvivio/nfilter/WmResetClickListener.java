package com.melvivio.nfilter;

import android.view.View;

public class WmResetClickListener implements View.OnClickListener {
    public WmResetClickListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.notifyListeners(panel, -5743565934200411539L);
    }
    public final SecureKeypadView panel;
}
