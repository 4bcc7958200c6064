/*
 * A session replay log entry for one captured screenshot. The Builder checks that the bitmap, file
 * name, orientation and timestamp are set, returns null otherwise, and derives the identifier and
 * screen names. getSrJsonRep serialises only the metadata. The bitmap is kept apart, so
 * scaleBitmap can replace it and releaseBitmap can drop it.
 */
package norlavo.screenshot

import android.graphics.Bitmap
import app.screenshot2.BitmapScaler
import org.json.JSONException
import org.json.JSONObject

class ScreenshotLog private constructor(
    var bitmap: Bitmap?,
    val screenshotIdentifier: String,
    val screenName: String,
    val screenLongName: String,
    val orientation: String,
    override val timestamp: Long
) : ReplayLog {

    override val logType: String = "SCREENSHOT"

    @Throws(JSONException::class)
    override fun getSrJsonRep(): JSONObject =
        JSONObject().apply {
            put("timestamp", timestamp)
            put("log_type", logType)
            put(
                "screenshot_identifier",
                screenshotIdentifier
            )
            put("screen_name", screenName)
            put("screen_long_name", screenLongName)
            put("orientation", orientation)
        }

    fun scaleBitmap(scaler: BitmapScaler) {
        // A null bitmap stays null and the scaler is not called.
        bitmap = bitmap?.let {
            scaler.scale(it)
        }
    }

    fun releaseBitmap() {
        this.bitmap = null
    }

    class Builder(private val bitmap: Bitmap?) {

        private var timestamp: Long = 0

        private var fileName: String? = null

        private var orientation: String? = null

        /**
         * A timestamp of 0 counts as unset.
         */
        private fun isReady(): Boolean {
            return bitmap != null
                    && fileName != null
                    && orientation != null
                    && timestamp != 0L
        }

        fun setTimestamp(timestamp: Long): Builder {
            this.timestamp = timestamp
            return this
        }

        fun setFileName(fileName: String?): Builder {
            this.fileName = fileName
            return this
        }

        fun setOrientation(viewOrientation: String): Builder {
            this.orientation = viewOrientation
            return this
        }

        fun build(): ScreenshotLog? {
            return if (isReady()) {
                // For example, timestamp 1700 and fileName "main.xml" give identifier
                // "sr_1700.jpeg", screenName "main" and screenLongName "main.xml"; isReady has
                // already checked that orientation is non-null.
                ScreenshotLog(
                    bitmap = bitmap,
                    screenshotIdentifier = String.format("sr_%s.jpeg", timestamp),
                    screenName = fileName?.split(".")?.firstOrNull() ?: "NA",
                    screenLongName = fileName ?: "NA",
                    orientation = orientation!!,
                    timestamp = timestamp
                )
            } else {
                null
            }
        }
    }
}
