package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.PixelCopy;

import java.util.HashMap;

import utils.SdkLogger;

/**
 * Pixel Copy Result listener runs on {@link PixelCopyThreads} responsible for Drawing Root Views
 * then emitting the final bitmap
 */
class PixelCopyFinishListener implements PixelCopy.OnPixelCopyFinishedListener {

    final HashMap hiddenViews;
    final Activity activity;
    final Bitmap bitmap;
    final jq.b_2 emitter;

    PixelCopyFinishListener(Activity activity, Bitmap bitmap, HashMap hiddenViews, jq.b_2 emitter) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.hiddenViews = hiddenViews;
        this.emitter = emitter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPixelCopyFinished(int copyResult) {
        // after pixel copy finished restore hidden views and
        // emit the bitmap (recycled if the copy failed)

        if (copyResult == PixelCopy.SUCCESS) {
            ScreenshotCapture.handlePixelCopyResult(activity, copyResult, bitmap);
        } else {
            SdkLogger.error(
                "SDK-Core",
                "Something went wrong while capturing "
            );
            // The recycled bitmap is still emitted; the pipeline's recycled-bitmap filter drops
            // it.
            bitmap.recycle();
        }
        // Runs on both paths. The restore goes through the UI thread, so it may complete after the
        // bitmap is emitted.
        ScreenshotCapture.restoreViewsAsync(hiddenViews);
        emitter.onNext(bitmap);
    }
}
