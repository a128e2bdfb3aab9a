/*
 * Gesture listener that takes no action: its void callbacks are empty and each boolean callback
 * returns false, meaning not consumed. It can be given to a GestureDetector that needs a listener
 * while gestures should have no effect.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class EmptyGestureListener implements GestureDetector.OnGestureListener {
    public final NFilterKeypadView owner;

    public EmptyGestureListener(NFilterKeypadView nFilterKeypadView) {
        this.owner = nFilterKeypadView;
    }

    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }

    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    public void onShowPress(MotionEvent motionEvent) {
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
