/*
 * Shared capture flow for screenshot strategies: captureScreenshot skips finishing activities,
 * stops recording when a_2.A().G0() is true, and then calls the subclass's captureWith. Any
 * exception thrown along the way is reported, logged and passed to the callback's onError. The
 * companion returns VideoCapturer for option 0 and MediaProjectionCapturer for option 1, but only
 * while a_2.A().H0() is true.
 */
package app.screenshot

import android.app.Activity
import app.device.CoreLogger
import app.util2.combineMessage
import com.instabug.library.internal.video.ScreenRecordingService
import com.instabug.library.settings.a_2
import errorreporting.ErrorReporter
import lifecycle.RecordingController
import screenshot.ScreenshotCaptor

abstract class BaseScreenCapturer : CapturingStrategy {

    abstract fun captureWith(
        activity: Activity,
        callback: ScreenshotCaptor.CaptureListener
    )

    private fun stopRecordingIfEnabled() {
        if (a_2.A().G0()) {
            RecordingController.instance().send(ScreenRecordingService.Action.STOP_TRIM_KEEP)
        }
    }

    override fun captureScreenshot(
        activity: Activity,
        callback: ScreenshotCaptor.CaptureListener
    ) {
        CoreLogger.logInfo("IBG-Core", "start capture screenshot Using MediaProjection")
        runCatching {
            // runCatching is inline, so this return leaves captureScreenshot entirely; a finishing
            // activity gets neither a capture nor an onError call.
            if (activity.isFinishing) return
            stopRecordingIfEnabled()
            captureWith(activity, callback)
        }.onFailure { throwable ->
            val errorMsg =
                combineMessage("something went wrong while capturing screenshot Using MediaProjection", throwable)
            ErrorReporter.reportError(throwable, errorMsg)
            CoreLogger.logError("IBG-Core", errorMsg, throwable)
        }.onFailure(callback::onError)
    }

    companion object CaptureStrategyProvider {

        private val isScreenshotEnabled: Boolean
            get() = a_2.A().H0()

        private fun strategyFor(option: Int): CapturingStrategy? {
            return when(option) {
                0 -> VideoCapturer
                1 -> MediaProjectionCapturer
                else -> null
            }
        }

        fun getCaptureStrategy(option: Int): CapturingStrategy? {
            // A disabled flag, or any option other than 0 or 1, yields null.
            return if (isScreenshotEnabled) strategyFor(option)
            else null
        }
    }
}
