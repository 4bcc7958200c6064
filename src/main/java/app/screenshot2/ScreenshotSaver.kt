/*
 * Compresses a bitmap into a stream, JPEG by default, at a quality from ScreenshotConfig; failures
 * go to logError instead of being thrown.
 */
package app.screenshot2

import android.graphics.Bitmap
import com.instabug.library.diagnostics.a_2
import com.instabug.library.sessionreplay.z0_2
import java.io.OutputStream
import norlavo.config.ScreenshotConfig

internal class ScreenshotSaver(
    private val configurations: ScreenshotConfig,
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
): ScreenshotWriter {

    override fun save(
        bitmap: Bitmap,
        outStream: OutputStream
    ) {
        // A quality() of 0.75 becomes 75; toInt truncates rather than rounds.
        val quality: Int = (configurations.quality() * 100).toInt()
        compressBitmap(bitmap, format, quality, outStream)
    }

    private fun compressBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        outputStream: OutputStream
    ): Boolean? {
        // A thrown exception is logged with its throwable; a recycled bitmap or a false compress
        // result is logged once with a null throwable. save ignores the returned value.
        return runCatching { !bitmap.isRecycled && bitmap.compress(format, quality, outputStream) }.onFailure { logError(it) }.getOrNull()
            .takeIf { it != true } // if successful, don't log error
            ?.also { logError(null) }
    }

    private fun logError(e: Throwable?) =
        a_2.e(z0_2(e), "Screenshot is not saved correctly", "IBG-Core")
}
