/*
 * Copies a view's on-screen pixels into a bitmap and hands it to a listener. From API 26,
 * PixelCopy copies the view's rectangle of the window asynchronously, with the callback running on
 * a dedicated handler thread. Below that, the view's drawing cache is copied synchronously on the
 * calling thread.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.View
import android.view.Window

object ScreenCapture {

    /**
     * Interface Definition for a callback to be invoked when taking the screenshot.
     */
    interface CaptureListener {
        fun onCaptured(bitmap: Bitmap)
        fun onError()
    }

    /**
     * Take the screenshot of the view
     *
     * Uses [PixelCopy] on API 26 and above, and the view's drawing cache below
     * [Build.VERSION_CODES.O].
     */
    fun capture(view: View, window: Window, listener: CaptureListener) {
        val screenShot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x: Int = location[0]
        val y: Int = location[1]
        // Window coordinates: a 200x100 view at (10, 50) gives (10, 50, 210, 150).
        val viewRect = Rect(x, y, x + view.width, y + view.height)
        val thread = HandlerThread(ScreenCapture::class.java.simpleName).apply { start() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.request(
                window, viewRect, screenShot, {
                    if (it == PixelCopy.SUCCESS) {
                        listener.onCaptured(screenShot)
                    } else {
                        listener.onError()
                    }
                    // The thread ends only after the listener has run.
                    thread.quitSafely()
                }, Handler(thread.looper)
            )
        } else {
            // The thread is started on every path, so it is ended here, where no asynchronous work
            // uses it.
            thread.quit()
            view.run {
                isDrawingCacheEnabled = true
                val cachedBitmap = Bitmap.createBitmap(drawingCache)
                isDrawingCacheEnabled = false
                listener.onCaptured(cachedBitmap)
            }

        }
    }
}
