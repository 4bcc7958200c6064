/*
 * Accepts a fling as a swipe-down when the finger ends more than 90 px lower and less than 90 px
 * sideways; velocities are ignored.
 */
package app.recording.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Detects a vertical swipe-down gesture (fling). */
class SwipeDownDetector extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        float deltaY = e2.getY() - e1.getY();
        float deltaX = Math.abs(e2.getX() - e1.getX());
        return deltaX < 90 && deltaY > 90;
    }
}
