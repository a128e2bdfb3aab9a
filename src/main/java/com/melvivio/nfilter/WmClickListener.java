package com.melvivio.nfilter;

import android.view.View;

public class WmClickListener implements View.OnClickListener {

    public WmClickListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.notifyListeners(panel, 7265331176354107495L);
    }

    public final SecureKeypadView panel;
}
