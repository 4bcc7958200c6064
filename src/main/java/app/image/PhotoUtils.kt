package app.image

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.loader.content.CursorLoader
import java.io.IOException
import java.io.InputStream
import java.util.UUID

object PhotoUtils {

    fun createCaptureIntent(uri: Uri): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        return intent
    }

    fun createPickImageIntent(): Intent {
        return Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
    }

    /* Decodes the image at imgUri sampled down to the requested size and rotates it
     * according to its orientation.
     */
    @Throws(IOException::class)
    fun decodeSampledBitmap(
        context: Context,
        imgUri: Uri,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap? {
        val stream: InputStream?
        val options = BitmapFactory.Options()
        // The first pass reads only the dimensions, with no pixels allocated. That stream is
        // consumed, so a second one is opened for the real decode.
        options.inJustDecodeBounds = true
        // Calculate inSampleSize
        stream = context.contentResolver.openInputStream(imgUri)
        BitmapFactory.decodeStream(stream, null, options)
        if (stream != null) {
            stream.close()
        }
        // The same options object is reused, now with sampling set and bounds-only decoding turned
        // off.
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
        options.inJustDecodeBounds = false
        val bmp =
            context.contentResolver.openInputStream(imgUri).use {
                BitmapFactory.decodeStream(
                    it, null,
                    options
                )
            }
        if (bmp != null) {
            var rotation =
                getExifRotation(context, imgUri)

            // Fall back to the orientation stored in the media store
            if (rotation == 0) {
                rotation =
                    getGalleryRotation(
                        context,
                        imgUri
                    )
            }
            return rotateBitmap(bmp, rotation)
        }
        return bmp
    }

    private fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())

        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
    }

    fun createImageUri(fragment: Fragment): Uri? {
        val contentValues = ContentValues()
        // A random UUID title keeps captures from clashing. insert returns null when no row can be
        // created.
        contentValues.put(MediaStore.MediaColumns.TITLE, UUID.randomUUID().toString() + ".png")

        val context: Context? = fragment.context
        context?.also {
            var contentResolver = context.contentResolver
            contentResolver?.also {
                // also is inline, so this returns from createImageUri itself.
                return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }
        }

        return null
    }

    /**
     * Calculate an inSampleSize for use in a [BitmapFactory.Options] object when decoding
     * bitmaps using the decode* methods from [BitmapFactory]. This implementation calculates
     * the largest power of 2 inSampleSize that keeps both halves of the image's height and width
     * equal to or larger than the requested height and width.
     *
     * @param options An options object with out* params already populated (run through a decode*
     * method with inJustDecodeBounds==true
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        // Stays 1, meaning no sampling, when the image already fits.
        var inSampleSize = 1
        // Example: 4000x3000 with 1000x1000 requested gives halves of 2000x1500. The factor 2
        // still leaves 1000x750 halves, which fails, so the result is 2 and the decode is
        // 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    @Throws(IOException::class)
    private fun getExifRotation(context: Context, photoUri: Uri): Int {
        var rotatedDegree = 0

        // loadInBackground runs synchronously on the calling thread. The DATA column yields a file
        // path for ExifInterface.
        val cursor =
            CursorLoader(
                context, photoUri,
                arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            ).loadInBackground()
        cursor?.use {
            val columnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            cursor.moveToFirst()
            val path = cursor.getString(columnIndex)
            if (path != null) {
                val exif =
                    ExifInterface(path)
                // A missing tag defaults to 1, normal orientation. That value, and any flip or
                // transpose, leaves the rotation at 0.
                val orientation =
                    exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 1
                    )
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotatedDegree =
                        90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotatedDegree =
                        180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotatedDegree =
                        270
                    else -> {
                    }
                }
            }
        }
        return rotatedDegree
    }

    private fun getGalleryRotation(
        context: Context,
        uri: Uri
    ): Int {
        var rotatedDegree = 0

        val cursor = context.contentResolver.query(
            uri,
            arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
            null,
            null,
            null
        )

        if (cursor != null) {
            // The value is trusted only when exactly one row matches; otherwise 0 is kept. Column
            // 0 is ORIENTATION, the only projected column.
            if (cursor.count != 1) {
                cursor.close()
            } else {
                cursor.moveToFirst()
                rotatedDegree = cursor.getInt(0)
                cursor.close()
            }
        }

        return rotatedDegree
    }
}
