package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.instabug.library.util.threading.ThreadHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;

import rootviews.RootView;
import rootviews.RootViewsFinder;

import utils.SdkLogger;

/**
 * helper class that handles the rendering of dimmed root views (such as dialogs) on top of a
 * captured screenshot
 */
public abstract class RootViewsRenderer {

    /**
     * Draws the dimmed root views of the given activity over the background bitmap
     *
     * @param activity   instance of activity
     * @param background bitmap representing the background view in which root views will be drawn
     *                   over it
     */
    public static Bitmap drawRootViews(Activity activity, Bitmap background) {
        // With no activity there are no root views to look up; the background is returned
        // unchanged.
        if (activity == null) {
            return background;
        }
        final List<RootView> rootViews = RootViewsFinder.findRootViews(activity, null);

        if (rootViews == null || rootViews.isEmpty()) {
            return background;
        }

        // The background bitmap is drawn on in place; the same instance is returned on every path.
        try {
            Canvas canvas = new Canvas(background);
            for (RootView rootView : rootViews) {
                // Root views that are not dimmed are skipped entirely, not drawn.
                if (rootView.isDimmed()) {
                    // dimAmount runs from 0 to 1; 0.5 gives 127.5, truncated to alpha 127.
                    int alpha = (int) (rootView.getLayoutParams().dimAmount * 255);
                    // The dim layer goes down before the dialog, so it darkens everything drawn so
                    // far, including earlier dimmed dialogs.
                    canvas.drawColor(Color.argb(alpha, 0, 0, 0));
                    drawViewWithOffset(canvas, rootView);
                }
            }
            return background;
        } catch (Exception e) {
            // Any failure is logged, and the partly drawn bitmap is still returned.
            SdkLogger.e(
                "SDK-Core",
                "Something went wrong while getting root views",
                e
            );
            return background;
        }
    }

    /**
     * Draw given root view in the canvas using the draw method, must be called on UI Thread
     */
    private static Object drawRootView(RootView rootView, Canvas canvas) throws Exception {
        rootView.getView().draw(canvas);
        return null;
    }

    /**
     * Draw given root view in the canvas using the draw method and offset it with the location of
     * root view top left point
     *
     * @param canvas   on which we will be drawing custom root view
     * @param rootView object that reference the view and its location on screen
     */
    private static void
        drawViewWithOffset(Canvas canvas, RootView rootView)
        throws ExecutionException, InterruptedException {

        if (canvas == null || rootView == null) {
            return;
        }

        View rootViewToRender = rootView.getView();
        // Zero-sized views are skipped, so no UI-thread task is submitted for them.
        if (rootViewToRender.getWidth() != 0 && rootViewToRender.getHeight() != 0) {

            // save/restore bracket the translate so the next root view starts from the unshifted
            // origin. The get() call blocks until the UI-thread draw finishes and rethrows a draw
            // failure as ExecutionException.
            canvas.save();
            // Shifts to the root view's top-left on screen, so its own drawing lands in place.
            canvas.translate(
                rootView.getBounds().left,
                rootView.getBounds().top
            );

            // draw on the UI thread and wait for it to finish
            ThreadHelper.submitToUiThread(
                () -> drawRootView(rootView, canvas)
            ).get();

            canvas.restore();
        }
    }
}
