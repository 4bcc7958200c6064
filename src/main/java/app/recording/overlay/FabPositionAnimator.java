/*
 * Moves the button toward a target over about 400 ms by reposting itself on a main-looper Handler.
 * Each frame reads the current fabX and fabY and covers the fraction progress of the distance that
 * remains, so the motion slows near the end, and the frame at progress 1 lands on the target.
 * cancel drops queued frames, and a detached button ends the loop.
 */
package app.recording.overlay;

import android.os.Handler;
import android.os.Looper;

/** Animates the FAB's position smoothly to a target (x, y). */
class FabPositionAnimator implements Runnable {

    private final Handler handler;

    final DraggableFab fab;

    private float targetX;
    private float targetY;

    private long startTime;

    FabPositionAnimator(DraggableFab fab) {
        this.fab = fab;
        handler = new Handler(Looper.getMainLooper());
    }

    final void cancel() {
        handler.removeCallbacks(this);
    }

    final void animateTo(float x, float y) {
        targetX = x;
        targetY = y;

        startTime = System.currentTimeMillis();
        handler.post(this);
    }

    @Override
    public void run() {
        if (fab.getParent() == null) {
            // Stop animating once the view has been detached
            return;
        }
        // For example, 100 ms after animateTo the progress is 0.25; from 400 ms on it stays at 1.
        final float progress = Math.min(
                1f,
                (System.currentTimeMillis() - startTime) / 400f);

        float dx = (targetX - fab.controller.fabX) * progress;
        float dy = (targetY - fab.controller.fabY) * progress;

        fab.moveTo((int) (fab.controller.fabX + dx), (int) (fab.controller.fabY + dy));

        if (progress < 1f) {
            handler.post(this);
        }
    }
}
