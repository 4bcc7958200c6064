/*
 * Bundles the request id, activity and listener that ScreenshotCapturerFactory turns into a
 * capture request.
 */
package app.screenshot

import android.app.Activity
import screenshot.ScreenshotCaptor

class CaptureArgs(
    val requestId: Int,
    val activity: Activity,
    val listener: ScreenshotCaptor.CaptureListener,
)
