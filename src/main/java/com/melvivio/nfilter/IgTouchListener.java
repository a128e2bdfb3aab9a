/*
 * Cancels the ClearableView handler's pending what-0 messages when a touch ends.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class IgTouchListener implements View.OnTouchListener {
    public IgTouchListener(ClearableView pad) {
        this.pad = pad;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int code = motionEvent.getAction();
        switch(code) {
            // Case 1 is MotionEvent.ACTION_UP; every action returns false, so the event still
            // reaches the view's click handling.
            case 1:
                pad.handler.removeMessages(0);
                break;
        }
        return false;
    }

    public final ClearableView pad;
}
