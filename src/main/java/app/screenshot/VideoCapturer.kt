/*
 * A capture strategy that hands the activity and the listener to d_2.a, along with the flags false
 * and true.
 */
package app.screenshot

import android.app.Activity
import com.instabug.library.internal.video.d_2
import screenshot.ScreenshotCaptor

object VideoCapturer : BaseScreenCapturer() {
    override fun captureWith(
        activity: Activity,
        callback: ScreenshotCaptor.CaptureListener
    ) {
        d_2.a(activity, false, true, callback)
    }
}
