/*
 * Double-tap callbacks for an NFilterKeypadView. A confirmed single tap and a double tap both call
 * changeMode with the same fixed value, then set secure mode off for a single tap and on for a
 * double tap. Only onDoubleTap consumes its event, and onDoubleTapEvent ignores the later events
 * of a double tap.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener implements GestureDetector.OnDoubleTapListener {
    public final NFilterKeypadView owner;

    public TapGestureListener(NFilterKeypadView nFilterKeypadView) {
        this.owner = nFilterKeypadView;
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        NFilterKeypadView.changeMode(this.owner, 854218771530054135L);
        NFilterKeypadView.setSecureEnabled(this.owner, true);
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        NFilterKeypadView.changeMode(this.owner, 854218771530054135L);
        NFilterKeypadView.setSecureEnabled(this.owner, false);
        return false;
    }
}
