/*
 * For each touch event, posts a HideKeyboardRunnable4 for the touched view at the front of the
 * PasswordKeypadView's handler queue, so it runs ahead of messages already queued. Returning false
 * lets normal touch handling continue.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener2 implements View.OnTouchListener {
    public final PasswordKeypadView owner;

    public TouchPostListener2(PasswordKeypadView passwordKeypadView) {
        this.owner = passwordKeypadView;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {

        PasswordKeypadView.getHandler(this.owner).postAtFrontOfQueue(new HideKeyboardRunnable4(this, view));
        return false;
    }
}
