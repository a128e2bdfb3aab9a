/*
 * Feeds touches to the keypad's gesture detector unless the input mode is 2 or no detector exists.
 * It returns true in every case, so the view consumes all touches and its own click handling does
 * not run.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwardListener implements View.OnTouchListener {
    public final SecureKeypad owner;

    public TouchForwardListener(SecureKeypad secureKeypad) {
        this.owner = secureKeypad;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!(this.owner.settings.getInputMode() == 2 || SecureKeypad.getGestureDetector(this.owner) == null)) {
            SecureKeypad.getGestureDetector(this.owner).onTouchEvent(motionEvent);
        }
        return true;
    }
}
