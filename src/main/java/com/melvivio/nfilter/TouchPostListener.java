package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener implements View.OnTouchListener {
    public final SecureInputLayout owner;

    public TouchPostListener(SecureInputLayout secureInputLayout) {
        this.owner = secureInputLayout;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        SecureInputLayout.getHandler(this.owner).postAtFrontOfQueue(new TouchPostRunnable(this, view));
        return false;
    }
}
