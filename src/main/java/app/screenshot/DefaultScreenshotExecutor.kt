/*
 * Runs each request's start() inside a lambda passed to i_2.E along with the string "screenshot".
 */
package app.screenshot

import com.instabug.library.util.threading.i_2

object DefaultScreenshotExecutor : ScreenshotExecutor {
    override fun execute(request: CaptureRequest) {
        i_2.E("screenshot") { request.start() }
    }
}
