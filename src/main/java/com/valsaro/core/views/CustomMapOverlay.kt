/*
 * Draws a circular boundary overlay into a cached bitmap the size of the view and paints it
 * beneath its child views. The radius label is an optional child TextView. onLayout drops the
 * cache and dispatchDraw rebuilds it on the next draw, so the image follows the current size.
 * Subclasses can override createOverlayBitmap to draw a different image into the same cache.
 */
package com.valsaro.core.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.DistanceUtil
import com.valsaro.kids.R
import logging.Logger

open class CustomMapOverlay(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * These are recomputed as half the width and height each time the bitmap is built, so a 1080
     * by 800 view gives 540 and 400.
     */
    var centerX = 0
    var centerY = 0

    var radiusInFeet = 0.0

    /**
     * This caches the drawn overlay; null means dispatchDraw must rebuild it before painting.
     */
    var overlayBitmap: Bitmap? = null

    var drawable: Drawable? = null

    var color: Int = ContextCompat.getColor(context, R.color.teal)

    var radius = 0f

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomMapOverlay, 0, 0)
        try {
            // Index 1 of the styleable is read as a pixel dimension; the default 0 means no
            // circle, marker or line is drawn.
            radius = a.getDimension(1, 0f)
        } finally {
            a.recycle()
        }
    }

    private fun createRadiusLabel(radius: Double): TextView {

        val textViewRadius = TextView(context).apply {
            id = R.id.vbRadiusLabel
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            setTextColor(ContextCompat.getColor(context, R.color.teal))
            background = ContextCompat.getDrawable(context, R.drawable.bg_virtual_boundary_radius_label)
            gravity = Gravity.CENTER
            val a = DensityUtil.dpToPx(context, 8)
            setPadding(a, a, a, a)
        }
        textViewRadius.text = DistanceUtil.getRadiusLabel(context, radius)

        return textViewRadius
    }

    open fun createOverlayBitmap() {

        // The bitmap matches the view size, so Bitmap.createBitmap needs a nonzero width and
        // height here.
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(overlayBitmap!!)

        centerX = width / 2
        centerY = height / 2

        if (radius > 0f) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            paint.style = Paint.Style.STROKE
            paint.color = color
            paint.strokeWidth = DensityUtil.dpToPx(context, 1).toFloat()
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, paint)

            // fill
            paint.style = Paint.Style.FILL
            paint.color = ContextCompat.getColor(context, R.color.light_teal_transparent)
            // The fill is drawn after the outline with the same radius, so it paints over the
            // inner half of the stroke.
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, paint)

            // center
            paint.color = ContextCompat.getColor(context, R.color.teal)

            var d: Drawable = context.getDrawable(R.drawable.ic_virtual_boundary_center_marker)!!
            var bitmapMarker = d.toBitmap()

            val size = DensityUtil.dpToPx(context, 55)
            // The marker is forced to 55 dp square and offset by half its size so that its middle
            // sits on the center point.
            bitmapMarker = Bitmap.createScaledBitmap(bitmapMarker, size, DensityUtil.dpToPx(context, 55), false)

            canvas.drawBitmap(bitmapMarker, centerX - bitmapMarker.width / 2f, centerY - bitmapMarker.height / 2f, paint)

            // line
            paint.style = Paint.Style.FILL
            paint.color = color
            paint.strokeWidth = DensityUtil.dpToPx(context, 2).toFloat()
            // drawLine uses strokeWidth whatever the style, so this draws a 2 dp segment from the
            // center to the right edge of the circle.
            canvas.drawLine(centerX.toFloat(), centerY.toFloat(), centerX.toFloat() + radius, centerY.toFloat(), paint)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {

        if (overlayBitmap == null) {
            createOverlayBitmap()
        }

        // The overlay is painted before super draws the children, so the radius label appears on
        // top of it.
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)

        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The cache is dropped on every layout pass, changed or not, so the next draw rebuilds it
        // at the new size.
        overlayBitmap = null
    }

    @Suppress("unused")
    fun setRadiusLabel(radiusInFeet: Double) {

        this.radiusInFeet = radiusInFeet

        try {
            if (findViewById<View>(R.id.vbRadiusLabel) == null) {
                addView(createRadiusLabel(radiusInFeet))
            }

            // This assumes the label is child 0; if that child is not a TextView the cast throws
            // and the catch only logs it.
            val textViewRadius = getChildAt(0) as TextView
            textViewRadius.text = DistanceUtil.getRadiusLabel(context, radiusInFeet)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    // Never clickable or enabled, and always reported as being in edit mode
    override fun isClickable(): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isInEditMode(): Boolean {
        return true
    }
}
