/*
 * For each touch event, posts a TouchPostRunnable for the touched view at the front of the owner's
 * handler queue, so it runs ahead of messages already queued. Returning false lets normal touch
 * handling continue.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener implements View.OnTouchListener {
    public final HandlerUtils owner;

    public TouchPostListener(HandlerUtils secureInputLayout) {
        this.owner = secureInputLayout;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        HandlerUtils.getHandler(this.owner).postAtFrontOfQueue(new TouchPostRunnable(this, view));
        return false;
    }
}
