/*
 * Gesture callbacks for SecureKeypad that react to nothing: each boolean callback returns false
 * and the two void callbacks are empty.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PinPadGestureListener implements GestureDetector.OnGestureListener {
    public PinPadGestureListener(SecureKeypad pad) {
        this.pad = pad;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Because onDown returns false, GestureDetector treats the gesture as not consumed, and
        // the touch events go on to the other handlers.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
    public final SecureKeypad pad;
}
