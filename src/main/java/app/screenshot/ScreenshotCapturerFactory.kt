/*
 * Assembles a ScreenshotTask from CaptureArgs with a new hierarchy extractor and a strategy picked
 * by the request id. Nothing is captured until start() is called on the returned request.
 */
package app.screenshot

import provider.ActivityProvider

object ScreenshotCapturerFactory {
    fun create(args: CaptureArgs): CaptureRequest {
        val rectCollector = HierarchyExtractor.create()
        val activityProvider = ActivityProvider(args.activity)
        val capturingStrategy = CapturingStrategy.create(args.requestId)

        return ScreenshotTask(
            args.listener,
            activityProvider,
            capturingStrategy,
            rectCollector
        )
    }
}
