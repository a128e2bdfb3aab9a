/*
 * On touch release, removes the pending what-0 messages from the panel's handler.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class WmTouchListener implements View.OnTouchListener {
    public WmTouchListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP; returning false leaves every event unconsumed, so click handling
        // still runs.
        if (1 == motionEvent.getAction()) {
            panel.handler.removeMessages(0);
        }
        return false;
    }
    public final SecureKeypadView panel;
}
