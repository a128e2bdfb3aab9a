/*
 * On touch release, removes the pending what-0 messages from the keypad panel's handler.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class BcTouchListener implements View.OnTouchListener {

    public BcTouchListener(SecureKeypadView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, so only the lifting of the finger cancels the
        // messages.
        if( 1 == motionEvent.getAction() ) {
            panel.handler.removeMessages( 0 );
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    public final SecureKeypadView panel;
}
