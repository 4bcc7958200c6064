/*
 * Composes marker-style bitmaps on a fresh canvas: a badge beside or over a marker, an avatar near
 * a marker's top, a white backing, or text centered on a filled circle. It also rasterizes
 * drawables, rescales small images and writes a PNG to app storage. The compositing methods never
 * draw into their inputs, and the one-line forms near the end only forward to them.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /**
     * The canvas grows by three quarters of the badge on each axis, the marker is centered
     * horizontally and the badge sits flush right; e.g. marker 100x120 and badge 40x40 give
     * 130x150, with the marker at (15, 16) and the badge at (90, 10).
     */
    fun overlayBadge(marker: Bitmap, badge: Bitmap): Bitmap {
        val newWidth = (marker.width + badge.width * .75)
        val newHeight = (marker.height + badge.height * .75)
        val result = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), marker.config)
        val canvas = Canvas(result)

        canvas.drawBitmap(marker, (newWidth * .5 - marker.width * .5).toFloat(), (badge.height * .4).toFloat(), null)
        canvas.drawBitmap(badge, (newWidth - badge.width).toFloat(), (badge.height * .25).toFloat(), null)

        return result
    }

    /**
     * Same canvas as overlayBadge, but the badge's x comes from the marker's width: the same
     * inputs put the marker at (15, 12) and the badge at (18, 16).
     */
    fun overlayBadgeInset(marker: Bitmap, badge: Bitmap): Bitmap {
        val newWidth = (marker.width + badge.width * .75)
        val newHeight = (marker.height + badge.height * .75)
        val result = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), marker.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(marker, (newWidth * .5 - marker.width * .5).toFloat(), (badge.height * .3).toFloat(), null)
        canvas.drawBitmap(badge, (newWidth * .6 - marker.width * .6).toFloat(), (badge.height * .4).toFloat(), null)

        return result
    }

    /**
     * The output keeps the marker's size, so avatar parts beyond it are clipped; e.g. a 100x120
     * marker and a 60-wide avatar put the avatar at (20, 9).
     */
    fun overlayAvatar(marker: Bitmap, avatar: Bitmap): Bitmap {
        val left = (marker.width * .5 - avatar.width * .5).toFloat()
        val top = (marker.height * .075).toFloat()
        val dstBitmap = Bitmap.createBitmap(marker.width, marker.height, marker.config)
        val canvas = Canvas(dstBitmap)
        canvas.drawBitmap(marker, Matrix(), null)
        canvas.drawBitmap(avatar, left, top, null)
        return dstBitmap
    }

    fun copyWithWhiteBackground(bitmap: Bitmap): Bitmap {
        val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        Canvas(newBitmap).apply {
            // Filling first makes transparent source pixels come out white.
            drawColor(Color.WHITE)
            drawBitmap(bitmap, 0f, 0f, null)
        }

        return newBitmap
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable's own bitmap is returned as is; other drawables with no intrinsic size
        // render into 1x1, and setBounds changes their bounds.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun scaleDownTo(image: Bitmap, newSize: Float): Bitmap {
        // Only an image with a side below newSize changes, and it is scaled up so its shorter side
        // equals newSize: 64x100 with 128 becomes 128x200.
        if (image.width < newSize || image.height < newSize) {

            val ratio = newSize / Math.min(image.width, image.height).toFloat()
            val newWidth = image.width * ratio
            val newHeight = image.height * ratio

            return Bitmap.createScaledBitmap(
                image,
                newWidth.toInt(), newHeight.toInt(), true
            )
        }
        return image
    }

    /**
     * Draws the initials on a circle
     */

    fun drawInitials(
        initials: String,
        marker: Bitmap,
        size: Int,
        textSize: Float,
        textColor: Int,
        typeface: Typeface?,
        circleColor: Int = Color.WHITE
    ): Bitmap {

      // A square of the marker's width; only the marker's width and config are used, not its
      // pixels.
      val dstBitmap = Bitmap.createBitmap(
          marker.width, marker.width, marker.config)

        val canvas = Canvas(dstBitmap)
        val radius = size / 2f
        // This resolves to marker.width / 2, so the circle is centered across and touches the top:
        // width 100 and size 40 give center (50, 20).
        val centerX = (marker.width * .5 - size * .5).toFloat() + radius
        val centerY = radius
        val paint = Paint()
        paint.color = circleColor
        canvas.drawCircle(centerX, centerY, radius, paint)
        paint.color = textColor
        paint.textSize = textSize
        typeface?.let { customTypeface ->
            paint.typeface = customTypeface
        }

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        val chars = FloatArray(initials.length)
        val textBounds = Rect()
        paint.getTextBounds(initials, 0, initials.length, textBounds)
        paint.getTextWidths(initials, chars)
        val rectTextWidth = chars.sum()

        val rectCenterX: Float = marker.width - rectTextWidth
        val rectCenterY: Float = textBounds.exactCenterY()

        // Text bounds are relative to the baseline, so exactCenterY is negative and pushes the
        // baseline down: radius 20 and bounds -14..0 give baseline 27; the x of (width - text
        // width) / 2 centers across.
        val initialsOffstY = (radius - rectCenterY)
        canvas.drawText(initials, rectCenterX / 2, initialsOffstY, paint)

        return dstBitmap
    }

    // The forms the map screens call: a label on its pin, a status badge on a marker, a
    // drawable's bitmap, initials on a pin.
    fun merge(marker: Bitmap, label: Bitmap): Bitmap = overlayAvatar(marker, label)
    fun combineBitmaps(marker: Bitmap, label: Bitmap): Bitmap = overlayAvatar(marker, label)
    fun overlay(marker: Bitmap, badge: Bitmap): Bitmap = overlayBadge(marker, badge)
    fun overlayBitmap(marker: Bitmap, badge: Bitmap): Bitmap = overlayBadge(marker, badge)
    fun toBitmap(drawable: Drawable): Bitmap = drawableToBitmap(drawable)
    /**
     * Both text forms always use the default white circle.
     */
    fun drawTextOnBitmap(text: String, marker: Bitmap, size: Int, textSize: Int, textColor: Int, typeface: Typeface?): Bitmap =
        drawInitials(text, marker, size, textSize.toFloat(), textColor, typeface)
    fun createMarkerLabelBitmap(text: String, marker: Bitmap, size: Int, textSize: Int, textColor: Int, typeface: Typeface?): Bitmap =
        drawInitials(text, marker, size, textSize.toFloat(), textColor, typeface)

    /**
     * The file is truncated on each call; a null screenshot still leaves an empty file, and its
     * path is returned.
     */
    fun saveBitmapToFile(
        context: Context?,
        screenshot: Bitmap?,
        fileName: String
    ): String {
        val file = File(context?.filesDir, fileName)
        val fileOutputStream = FileOutputStream(file, false)

        screenshot?.let {
            val scaled = scaleDownTo(it, 128f)
            scaled.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        }
        fileOutputStream.flush()
        fileOutputStream.close()
        return file.absolutePath
    }
}
