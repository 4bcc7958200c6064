/*
 * Scales bitmaps to a quarter of each side, or, if either quarter falls below minSize, to the size
 * where the reference side is about minSize.
 */
package app.screenshot2

import android.graphics.Bitmap
import math.ImageMath

internal class BitmapDownscaler(
    private val minSize: Int = 400,
): BitmapScaler {

    private fun computeTargetSize(
        width: Int,
        height: Int,
    ): Pair<Int, Int> {
        var targetWidth = (width * 0.25)
        var targetHeight = (height * 0.25)
        if (targetWidth < minSize || targetHeight < minSize) {
            // One shared ratio keeps the aspect ratio; 4000x2000 becomes 1000x500 and never gets
            // here, while a reference side below minSize gives a ratio above 1 and enlarges the
            // image.
            val ratio = minSize / ImageMath.referenceSide(width, height).toDouble()
            targetWidth = width * ratio
            targetHeight = height * ratio
        }
        return targetWidth.toInt() to targetHeight.toInt()
    }

    override fun scale(bitmap: Bitmap): Bitmap {
        val (targetWidth, targetHeight) = computeTargetSize(bitmap.width, bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }
}
