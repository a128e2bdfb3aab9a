/*
 * Detects diagonal flings for a TouchGestureHandler. A fling counts only when both axes move more
 * than 100 pixels and both velocities exceed 100 in magnitude; the handler's enable check for that
 * direction then decides the return value.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
  private static final int SWIPE_DISTANCE_THRESHOLD = 100;
  private static final int SWIPE_VELOCITY_THRESHOLD = 100;
  public final TouchGestureHandler handler;

  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocity1, float velocity2)
  {
    boolean handled = false;
    try {
      // Distances are end minus start, and screen y grows downward, so negative values mean left
      // and up.
      float distY = event2.getY() - event1.getY();
      float distX = event2.getX() - event1.getX();

      // Diagonal fling toward the upper left
      if ((distX < 0.0F) && (distY < 0.0F) && (Math.abs(distX) > SWIPE_DISTANCE_THRESHOLD) && (Math.abs(distY) > SWIPE_DISTANCE_THRESHOLD) && (Math.abs(velocity1) > SWIPE_VELOCITY_THRESHOLD) && (Math.abs(velocity2) > SWIPE_VELOCITY_THRESHOLD)) {
        // For example distX -150, distY -120 with velocities -400 and -300 passes every test,
        // returning isSwipeRightEnabled().
        handled = this.handler.isSwipeRightEnabled();
      }
      // Diagonal fling toward the lower right
      if ((distX > 0.0F) && (distY > 0.0F) && (Math.abs(distX) > SWIPE_DISTANCE_THRESHOLD) && (Math.abs(distY) > SWIPE_DISTANCE_THRESHOLD) && (Math.abs(velocity1) > SWIPE_VELOCITY_THRESHOLD) && (Math.abs(velocity2) > SWIPE_VELOCITY_THRESHOLD))
        handled = this.handler.isSwipeUpEnabled();
    } catch (Exception e) {
      // An exception leaves handled false, so the fling is reported as not consumed.
      e.printStackTrace();  }
    return handled;
  }

  public boolean onDown(MotionEvent event)
  {
    return super.onDown(event);
  }

  private SwipeGestureListener(TouchGestureHandler handler)
  {
    this.handler = handler;
  }

  /**
   * The marker is ignored; it only tells this constructor apart from the private one.
   */
  public SwipeGestureListener(TouchGestureHandler handler, ConstructorMarker marker)
  {
    this(handler);
  }
}
