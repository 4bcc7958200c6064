/*
 * A capture strategy whose captureWith passes the listener to d_2.a().e, after the shared checks
 * in BaseScreenCapturer.
 */
package app.screenshot

import android.app.Activity
import com.instabug.library.screenshot.d_2
import screenshot.ScreenshotCaptor

object MediaProjectionCapturer : BaseScreenCapturer() {
    override fun captureWith(
        activity: Activity,
        callback: ScreenshotCaptor.CaptureListener
    ) {
        d_2.a().e(callback)
    }
}
