/*
 * Allocates a blank bitmap sized to the activity's display for the screenshot pipeline, then emits
 * either the bitmap or the allocation error to the subscriber.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;

import memory.MemoryMonitor;

import utils.SdkLogger;

/**
 * Creates an empty bitmap with the size of the activity's display
 */
class BitmapSource implements io.reactivexport.b_2 {

    final Activity activity;

    BitmapSource(Activity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(jq.b_2 emitter) {
        DisplaySize displaySize = new DisplaySize(activity);
        Bitmap bitmap;
        try {
            // Estimates 4 bytes per pixel (ARGB_8888) in long arithmetic to avoid int overflow;
            // e.g. 1080x2340 needs 10,108,800 bytes, which must be below available memory or
            // RGB_565 is used.
            boolean isAvailable = ((long) displaySize.width * displaySize.height * 4) < MemoryMonitor.getAvailableMemory(activity);

            if (isAvailable) {
                bitmap = Bitmap.createBitmap(displaySize.width, displaySize.height, Bitmap.Config.ARGB_8888);
            } else {
                // Use 16bpp when there is not enough memory for 32bpp
                bitmap = Bitmap.createBitmap(displaySize.width, displaySize.height, Bitmap.Config.RGB_565);
            }
            emitter.onNext(bitmap);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            // createBitmap rejects sizes of zero or less, which DisplaySize can produce; that
            // error and an out-of-memory error both end the stream via onError.
            SdkLogger.e("SDK-Core", "Something went wrong while capturing " + e.getMessage(), e);
            emitter.onError(e);
        }
    }
}
