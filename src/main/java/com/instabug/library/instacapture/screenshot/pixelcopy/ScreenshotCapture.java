package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.PixelCopy;
import android.view.View;

import com.instabug.library.diagnostics.DiagnosticsLogger;
import com.instabug.library.util.threading.ThreadHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper class for Screenshot Capture, expose Screenshot Capture Observable and all dependence
 * classes
 */
public abstract class ScreenshotCapture {

    /**
     * capture screenshot for given activity with workflow as follow 1- allocate an empty bitmap in
     * a background thread 2- hide the requested views on the UI thread 3- request a pixel copy and
     * draw root views over the result, the hidden views get restored on the UI thread
     *
     * @param activity    instance
     * @param viewsToHide ids of Views to hide before capturing
     * @return an observable pipeline that will provide the captured screenshot
     */
    public static jq.a_2 captureScreenshot(Activity activity, int[] viewsToHide) {
        // The last step passes only bitmaps that are not recycled, so a failed copy emits nothing
        // downstream.
        return jq.a_2.c(new BitmapSource(activity))
            ////////////////////
            // Phase 1 capture Empty Screen shot
            ////////////////////
            .D(rq.a_2.b())
            .x(lq.a_2.a())
            ////////////////////
            // Phase 2 Hide Needed Views
            ////////////////////
            .v(source ->
                captureWithHiddenViews(activity, viewsToHide, (Bitmap) source)
            )
            .x(rq.a_2.b())
            ////////////////////
            // Phase 3 Capture Screenshot
            ////////////////////
            .m(toPixelCopyMapper(activity))
            .l(bitmap -> isBitmapValid((Bitmap) bitmap));
    }

    /**
     * A failure while hiding never aborts the capture; the copy proceeds with an empty map, so
     * nothing is restored.
     */
    private static Pair<Bitmap, HashMap> captureWithHiddenViews(
        Activity activity,
        int[] viewsToHide,
        Bitmap source
    ) throws Exception {
        HashMap hiddenViews;
        try {
            hiddenViews = hideViews(activity, viewsToHide);
        } catch (OutOfMemoryError | Exception oom) {
            DiagnosticsLogger.logError(oom, oom.getMessage() != null ? "Something went wrong while hide Ignored Views " : "");

            // fall back to an empty map of hidden views
            hiddenViews = new HashMap();
        }
        return new Pair<>(source, hiddenViews);
    }

    /**
     * passing bitmap and hidden views to pixel copy to be captured
     *
     * @param activity must be a valid instance of an active activity
     * @param result   bitmap and hidden views
     * @return PixelCopy Observable that when subscribed will emit screen-shot bitmap
     */
    private static jq.n_2 createCaptureObservable(
        final Activity activity,
        final Pair<Bitmap, HashMap> result
    ) throws Exception {
        return jq.a_2.c(
            (jq.b_2 emitter)
                -> requestPixelCopy(result, activity, emitter)
        );
    }

    private static mq.g_2 toPixelCopyMapper(final Activity activity) {
        return resourcePair -> createCaptureObservable(activity, (Pair<Bitmap, HashMap>) resourcePair);
    }

    private static void requestPixelCopy(
        final Pair<Bitmap, HashMap> resourcePair,
        final Activity activity,
        jq.b_2 emitter
    ) throws Exception {
        final Bitmap bitmap = resourcePair.first;
        final HashMap hiddenViews = resourcePair.second;
        try {
            // From here on, the finish listener restores views and emits for both successful and
            // failed copies. This method does so only when the request itself throws.
            PixelCopy.request(
                activity.getWindow(),
                bitmap,
                new PixelCopyFinishListener(activity, bitmap, hiddenViews, emitter),
                PixelCopyThreads.getHandler()
            );
        } catch (OutOfMemoryError | Exception oom) {
            DiagnosticsLogger.logError(oom, oom.getMessage() != null ? "Something went wrong while capturing " : "");
            // the finish listener will not run, so restore the hidden views here
            restoreViewsAsync(hiddenViews);
            emitter.onError(oom);
        }
    }

    /**
     * validate if bitmap is not recycled
     *
     * @param bitmap to be validated
     * @return true if bitmap not recycled
     */
    private static boolean isBitmapValid(Bitmap bitmap) throws Exception {
        return !bitmap.isRecycled();
    }

    /**
     * hide views that developer decide to hide before capturing screen-shot (like progress bar)
     *
     * @param viewsToHide ids of the views to be found and hidden
     * @return a map of the views whose visibility has changed to {@link View#GONE} to their
     * previous visibility, this will be used in {@link PixelCopyFinishListener} to restore them
     * afterwards on UI-Thread
     */
    private static HashMap hideViews(Activity activity, int[] viewsToHide) {
        // Keys are the View objects and values their prior visibility, so each view returns to its
        // exact earlier state.
        HashMap hiddenViewsStates = new HashMap();

        if (activity == null) {
            return hiddenViewsStates;
        }
        // 1. foreach view find it within given activity
        // 2. if it is valid change its visibility to gone
        // 3. return the views that have been hidden
        if (viewsToHide != null) {
            for (int viewToHideId : viewsToHide) {
                View view = activity.findViewById(viewToHideId);
                // Ids not found in the activity are skipped without error.
                if (view != null) {
                    hiddenViewsStates.put(view, view.getVisibility());
                    view.setVisibility(View.GONE);
                }
            }
        }
        return hiddenViewsStates;
    }

    /**
     * handle PixelCopy result
     */
    static void handlePixelCopyResult(
        Activity activity,
        int result,
        Bitmap bitmap
    ) {
        // A non-success result recycles the bitmap, which makes isBitmapValid reject it later.
        boolean isValidPixelCopyResult = result == PixelCopy.SUCCESS;
        if (isValidPixelCopyResult) {
            // Draw the root views over the bitmap
            RootViewsRenderer.drawRootViews(activity, bitmap);
        } else {
            // Destroy the bitmap if allocated
            bitmap.recycle();
        }
    }

    /**
     * iterate on the hidden views and restore their visibility
     *
     * @param hiddenViewsStates views whose states has changed
     */
    private static void restoreViewVisibility(HashMap hiddenViewsStates) {
        // A null or empty map means nothing was hidden.
        if (hiddenViewsStates == null || hiddenViewsStates.size() == 0) {
            return;
        }
        Iterator iterator = hiddenViewsStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            View hiddenView = (View) entry.getKey();
            Integer prevVisibility = (Integer) entry.getValue();
            // Changes view state, so it must run on the UI thread, which restoreViewsAsync
            // arranges.
            hiddenView.setVisibility(prevVisibility);
        }
    }

    /**
     * restore the visibility of given hidden views
     *
     * @param hiddenViews views that were hidden for capture purpose
     */
    static void restoreViewsAsync(HashMap hiddenViews) {
        // Routed through the UI thread because the finish listener runs on the pixel-copy handler
        // thread.
        ThreadHelper.runOnUiThread(
            () -> restoreViewVisibility(hiddenViews)
        );
    }
}
