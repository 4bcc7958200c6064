/*
 * Turns touch input on the floating button into position changes stored in RecordingFabManager. A
 * press stops any running animation, moves shift the button by the finger's raw delta, and a
 * release counts as a click if the press lasted under 200 ms, then animates the button to the
 * nearest edge. The position lives in the manager's fabX, fabY and fabLayoutParams. moveTo writes
 * both the coordinates and the margins, and both the manager and FabPositionAnimator call it. A
 * fling that SwipeDownDetector accepts skips the drag logic and snaps at once.
 */
package app.recording.overlay;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.instabug.library.R;
import com.instabug.library.internal.view.floatingactionbutton.i_2;

/**
 * custom FAB with click, drag, swipe-down and snap-to-edge
 */
public class DraggableFab extends i_2 {

    /**
     * Holds the bounds and coordinates shared with the manager; the button reads its limits here
     * and writes its position back here instead of keeping its own.
     */
    final RecordingFabManager controller;

    private GestureDetector gestureDetector;

    private FabPositionAnimator animator;

    private float lastRawX;
    private float lastRawY;
    private boolean dragging = false;
    private long downTime;

    public DraggableFab(RecordingFabManager controller, Activity activity) {
        super(activity);
        this.controller = controller;
        // Sees every touch event first in onTouchEvent and returns true when SwipeDownDetector's
        // onFling accepts the gesture.
        gestureDetector = new GestureDetector(activity, new SwipeDownDetector());
        animator = new FabPositionAnimator(this);
        setId(R.id.instabug_floating_button);
    }

    /**
     * The horizontal edge is chosen by the screen midpoint: with screenWidth 1080, a fabX of 540
     * goes to maxX and 539 goes to minX. In inset mode the bottom target is computeBottomInset,
     * and the button goes to topBound only when fabY is below half of screenHeight minus that
     * inset; for example, 2000 and 1800 give a threshold of 100. Otherwise fabY is split at half
     * the screen height between topBound and bottomBound.
     */
    final void snapToEdge() {
        int targetX;
        int targetY;

        // Snap horizontally to left or right
        if (controller.fabX >= controller.screenWidth / 2) {
            targetX = controller.maxX;
        } else {
            targetX = controller.minX;
        }

        // Snap vertically to top or bottom
        if (controller.bottomInsetEnabled && controller.activityRef != null && controller.activityRef.get() != null) {
            targetY = controller.computeBottomInset((Activity) controller.activityRef.get());
            if (controller.fabY < (controller.screenHeight - targetY) / 2) {
                targetY = controller.topBound;
            }
        } else {
            if (controller.fabY >= controller.screenHeight / 2) {
                targetY = controller.bottomBound;
            } else {
                targetY = controller.topBound;
            }
        }

        if (animator != null) {
            animator.animateTo(targetX, targetY);
        }
    }

    // ==================== Touch Handling ====================

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // On a fling only the snap runs; lastRawX and lastRawY are not updated for that event, so
        // the next move delta is measured from the last event handled by the branch below.
        if (gestureDetector != null && gestureDetector.onTouchEvent(e)) {
            // Swipe-down detected, snap to an edge
            snapToEdge();
        } else {
            float x = e.getRawX();
            float y = e.getRawY();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start of the press, used by the 200 ms click test on release.
                    downTime = System.currentTimeMillis();
                    if (animator != null) {
                        // Stops a running snap animation so it doesn't fight the finger.
                        animator.cancel();
                    }
                    dragging = true;
                    break;

                case MotionEvent.ACTION_UP:
                    long elapsed = System.currentTimeMillis() - downTime;
                    // A short press counts as a click even if the finger moved. performClick
                    // reaches the manager's onClick, which is the listener set in setupViews, and
                    // the button still snaps afterwards.
                    if (elapsed < 200) {
                        performClick();
                    }
                    dragging = false;
                    snapToEdge();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Raw screen coordinates are used because the view itself moves under the
                        // finger, so coordinates relative to the view would shift on every step.
                        dragBy(x - lastRawX, y - lastRawY);
                    }
                    break;
            }
            // Stored after every non-fling event, including DOWN, so the first MOVE measures from
            // the press point.
            lastRawX = x;
            lastRawY = y;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    // ==================== Drag ====================

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Keeps the manager pointing at the params object this view actually uses, so moveTo and
        // layoutViews edit the live object; params of any other type make the cast throw
        // ClassCastException.
        controller.fabLayoutParams = (FrameLayout.LayoutParams) params;
        super.setLayoutParams(params);
    }

    /**
     * A step is applied only when the new fabY stays above 50 px. For example, fabY 60 with dy -15
     * gives 45, and the whole step is dropped, x included. After a move, the smaller buttons are
     * laid out again and the hint is hidden.
     */
    void dragBy(float dx, float dy) {
        // keep the fab more than 50px below the top of the screen
        if (controller.fabY + dy > 50) {
            moveTo((int) (controller.fabX + dx), (int) (controller.fabY + dy));
            controller.layoutViews();
            // isFlingDown is true for any move whose dx times dy lies outside -1 to 1, so most
            // diagonal drags remove the two smaller buttons.
            if (controller.overlayAttached && controller.isFlingDown(dx, dy)) {
                controller.hideOverlay();
            }
            controller.hideHint();
        }

        // when not dragging and resting near the middle of the right edge, snap to an edge
        if (!dragging) {
            if (controller.fabLayoutParams != null) {
                if (Math.abs(controller.fabLayoutParams.rightMargin) < 50) {
                    int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                    if (Math.abs(controller.fabLayoutParams.topMargin - (displayHeight / 2)) < 250) {
                        snapToEdge();
                    }
                }
            }
        }
    }

    /**
     * rightMargin and bottomMargin are the distances from the far edges to the button's top-left
     * corner, not to its far side; for example, screenWidth 1080 and x 900 give rightMargin 180.
     */
    void moveTo(int x, int y) {
        controller.fabX = x;
        controller.fabY = y;

        if (controller.fabLayoutParams != null) {
            controller.fabLayoutParams.leftMargin = controller.fabX;
            controller.fabLayoutParams.rightMargin = controller.screenWidth - controller.fabX;
            // add margin for the soft nav bar in landscape when the real screen is wider than the usable width
            if (controller.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    controller.realScreenWidth > controller.screenWidth) {
                // At density 2.75 this adds 132 px; the compound assignment truncates the float
                // sum back to int.
                controller.fabLayoutParams.rightMargin += 48 * controller.density;
            }
            controller.fabLayoutParams.topMargin = controller.fabY;
            controller.fabLayoutParams.bottomMargin = controller.screenHeight - controller.fabY;
            // Reapplying the params triggers a relayout and passes through the override above,
            // which stores the same object again.
            setLayoutParams(controller.fabLayoutParams);
        }
    }
}
