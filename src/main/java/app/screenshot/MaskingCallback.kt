/*
 * Receives a raw screenshot from a capturing strategy and waits for the masking rectangles. It
 * paints them over the bitmap through ScreenshotTask.maskBitmap, then forwards either the masked
 * bitmap or the error to the task's listener.
 */
package app.screenshot

import android.graphics.Bitmap
import app.device.InstabugLogger
import app.util2.combineMessage
import core.ErrorReporter
import screenshot.ScreenshotCaptor
import java.util.concurrent.Future

class MaskingCallback(
    private val capture: ScreenshotTask,
    private val maskingRects: Future<*>
) : ScreenshotCaptor.CaptureListener {

    private val listener: ScreenshotCaptor.CaptureListener

    init {
        listener = capture.listener
    }

    override fun onCaptured(bitmap: Bitmap) {
        // maskingRects.get() blocks this thread until extraction finishes. An extraction failure,
        // a non-List result or a drawing error all end in onFailure, which reports and logs before
        // calling onError, so each capture reaches exactly one of onCaptured or onError.
        runCatching {
            return@runCatching ScreenshotTask.maskBitmap(
                capture,
                bitmap,
                maskingRects.get() as List<*>
            )
        }.onFailure {
            val message =
                "couldn't mask bitmap".combineMessage(it)
            ErrorReporter.reportError(it, message)
            InstabugLogger.logException("IBG-Core", message, it)
        }.onFailure {
            capture.listener.onError(it)
        }.onSuccess {
            capture.listener.onCaptured(it)
        }
    }

    override fun onError(throwable: Throwable) {
        listener.onError(throwable)
    }

}
