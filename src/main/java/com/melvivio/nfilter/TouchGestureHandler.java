/*
 * Passes every touch to a GestureDetector built on a SwipeGestureListener that is given this
 * handler, and returns the detector's result as the consumed flag. Each of the eight is...Enabled
 * methods returns false here; a subclass can override one to report that gesture as enabled.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 제스처 처리
 */
public class TouchGestureHandler implements View.OnTouchListener {
    /**
     * This GestureDetector constructor makes a Handler, so the instance must be created on a
     * thread with a Looper, such as the main thread.
     */
    private final GestureDetector gestureDetector = new GestureDetector(new SwipeGestureListener(this, null));

    public boolean isLongPressEnabled() {
        return false;
    }

    public boolean isSwipeDownEnabled() {
        return false;
    }

    public boolean isFlingEnabled() {
        return false;
    }

    public boolean isDoubleTapEnabled() {
        return false;
    }

    public boolean isScrollEnabled() {
        return false;
    }

    public boolean isSwipeLeftEnabled() {
        return false;
    }

    public boolean isSwipeRightEnabled() {
        return false;
    }

    public boolean isSwipeUpEnabled() {
        return false;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
