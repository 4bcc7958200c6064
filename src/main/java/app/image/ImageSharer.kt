/*
 * Shares a bitmap by writing it as a PNG into the app's cache folder, exposing it through a
 * FileProvider content URI and opening a share chooser with a localized message naming the kid.
 */
package app.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.valsaro.kids.R
import java.io.File
import java.io.FileOutputStream

object ImageSharer {

    /**
     * Every call overwrites the same file, so each share replaces the previous image; on any
     * exception a toast shows the message and null is returned.
     */
    private fun saveToUri(context: Context, bitmap: Bitmap): Uri? {
        val imagesFolder = File(context.cacheDir, "my_images")
        var uri: Uri? = null
        try {
            imagesFolder.mkdirs()
            val file = File(imagesFolder, "shared_image.png")
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
            stream.close()
            // FileProvider resolves this authority against a provider declared in the manifest.
            uri = FileProvider.getUriForFile(
                context,
                "com.example.kids.FileProvider",
                file
            )
        } catch (e: Exception) {
            Toast.makeText(context, "" + e.message, Toast.LENGTH_LONG).show()
        }
        return uri
    }

    fun shareScreenshot(context: Context, screenshotBitmap: Bitmap, kidName: String) {
        val uri = saveToUri(context, screenshotBitmap)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, context.resources.getString(R.string.share_through_app_subject, kidName))
            type = "image/png"
        }
        ContextCompat.startActivity(context, Intent.createChooser(shareIntent, "Share Via"), null)
    }
}
