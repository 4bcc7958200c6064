/*
 * Runs one screenshot capture. start() first checks that the activity still exists and that memory
 * is not low. It then begins extracting masking rectangles and hands the strategy a
 * MaskingCallback holding that pending result. When a bitmap arrives, the callback waits for the
 * rectangles and has maskBitmap paint them onto it before the listener receives it. Every failure
 * path ends in listener.onError.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.Toast
import app.device.InstabugLogger
import app.device.LocaleUtils
import com.instabug.library.R
import core.ErrorReporter
import memory.MemoryUtils
import provider.ActivityProvider
import screenshot.ScreenshotCaptor
import java.util.concurrent.Future

class ScreenshotTask(
    override val listener: ScreenshotCaptor.CaptureListener,
    override val activity: ActivityProvider,
    private val capturingStrategy: CapturingStrategy,
    private val hierarchyExtractor: HierarchyExtractor,
) : CaptureRequest {

    /**
     * Draws in place, because the Canvas wraps the given bitmap, so the bitmap must be mutable.
     * Every element must be a Rect, or the cast throws. The default Paint fills each rect in
     * black.
     */
    private fun drawMasks(bitmap: Bitmap, list: List<*>): Bitmap {
        val canvas = Canvas(bitmap)
        val paint = Paint()
        for (elem in list) {
            canvas.drawRect(elem as Rect, paint)
        }
        return bitmap
    }

    private fun createMaskingCallback(future: Future<*>): MaskingCallback {
        return MaskingCallback(this, future)
    }

    private fun captureFromActivity(activity: Activity) {
        // The returned Future is not awaited here; MaskingCallback.onCaptured calls get() on it
        // once the bitmap exists.
        val maskingRects = hierarchyExtractor.extractMaskingRects(activity)
        capturingStrategy.captureScreenshot(activity, createMaskingCallback(maskingRects))
    }

    /**
     * Returns true after sending onError and showing a localized toast, which tells start() to
     * stop before capturing.
     */
    private fun handleLowMemory(
        activity: Activity,
        listener: ScreenshotCaptor.CaptureListener
    ): Boolean {
        val handled = MemoryUtils.isLowMemory(activity)
        if (handled) {
            InstabugLogger.logError("IBG-Core", "Couldn't take initial screenshot due to low memory")
            listener.onError(Throwable("Your activity is currently in low memory"))
            Toast.makeText(
                activity,
                LocaleUtils.getLocalizedString(
                    ErrorReporter.getLocale(activity),
                    R.string.instabug_str_capturing_screenshot_error,
                    activity
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
        return handled
    }

    override fun start() {
        // If the provider no longer holds the activity, the listener gets an error and no capture
        // starts.
        val activity = this.activity.activity ?: run {
            listener.onError(Exception("Can't capture screenshot due to null activity"))
            return
        }

        if (handleLowMemory(activity, listener)) return

        InstabugLogger.logDebug("IBG-Core", "start capture screenshot")
        captureFromActivity(activity)
    }

    companion object {
        /**
         * Gives MaskingCallback access to the private drawMasks.
         */
        fun maskBitmap(
            task: ScreenshotTask,
            bitmap: Bitmap,
            list: List<*>
        ): Bitmap = task.drawMasks(bitmap, list)
    }
}
