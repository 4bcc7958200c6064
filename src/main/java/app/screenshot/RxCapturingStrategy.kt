/*
 * Captures the activity synchronously through ScreenshotUtils, blocking on the returned future,
 * and passes the bitmap or error to the callback.
 */
package app.screenshot

import android.app.Activity
import app.device.InstabugLogger
import app.util2.combineMessage
import capture.ScreenshotUtils
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import core.ErrorReporter
import screenshot.ScreenshotCaptor

object RxCapturingStrategy : CapturingStrategy {

    override fun captureScreenshot(
        activity: Activity,
        callback: ScreenshotCaptor.CaptureListener
    ) {
        // An exception from the capture or from get() is reported and logged, then sent to
        // onError. If the call yields null, neither onCaptured nor onError is invoked.
        runCatching {
            ScreenshotUtils.captureScreenshot(activity, CoreServiceLocator.m())?.get()
        }.onFailure {
            val message =
                "something went wrong while capturing screenshot using rxjava".combineMessage(it)
            ErrorReporter.reportError(it, message)
            InstabugLogger.logException("IBG-Core", message, it)
        }.onFailure {
            callback.onError(it)
        }.getOrNull()?.let {
            callback.onCaptured(it)
        }
    }
}
