/*
 * A tutorial variant of the boundary overlay that draws an outline, a marker tinted with the
 * configured color and a radius line, but no fill. It keeps the finished image in drawable. Its
 * radius label picks one of two color schemes when it is first created.
 */
package com.valsaro.core.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.DistanceUtil
import com.valsaro.kids.R
import drawables.DrawableLoader
import logging.Logger

class CustomMapOverlayTutorial(context: Context, attrs: AttributeSet?) : CustomMapOverlay(context, attrs) {

    /**
     * This runs after the base init, so radius is read again, and color now also comes from the
     * styleable's index 0, falling back to teal.
     */
    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomMapOverlay, 0, 0)
        try {
            radius = a.getDimension(1, 0f)
            color = a.getColor(0, ContextCompat.getColor(context, R.color.teal))
        } finally {
            a.recycle()
        }
    }

    override fun createOverlayBitmap() {

        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(overlayBitmap!!)

        centerX = width / 2
        centerY = height / 2

        if (radius > 0) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // circle
            paint.style = Paint.Style.STROKE
            paint.color = color
            paint.strokeWidth = DensityUtil.dpToPx(context, 1).toFloat()
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, paint)

            // center
            paint.color = color
            val d = DrawableLoader.getDrawable(context, R.drawable.ic_virtual_boundary_center_marker)
            // The marker drawable is wrapped and tinted with color, so the marker matches the
            // outline and the line.
            val bb = d?.let { DrawableCompat.wrap(it) }
            bb?.let { DrawableCompat.setTint(it, color) }
            // DrawableLoader must return a drawable here; a null result reaches bb!! and throws.
            var bitmapMarker = bb!!.toBitmap()
            val size = DensityUtil.dpToPx(context, 55)
            bitmapMarker = Bitmap.createScaledBitmap(bitmapMarker, size, DensityUtil.dpToPx(context, 55), false)
            canvas.drawBitmap(bitmapMarker, centerX - bitmapMarker.width / 2f, centerY - bitmapMarker.height / 2f, paint)

            // line
            paint.style = Paint.Style.FILL
            paint.color = color
            paint.strokeWidth = DensityUtil.dpToPx(context, 2).toFloat()
            canvas.drawLine(centerX.toFloat(), centerY.toFloat(), centerX + radius, centerY.toFloat(), paint)

            // This is set only after all drawing and only when radius is above 0, so drawable
            // holds the complete image and keeps its old value when nothing is drawn.
            drawable = BitmapDrawable(resources, overlayBitmap)

        }
    }

    fun setTutorialRadiusLabel(radiusInFeet: Double, isSwirl: Boolean) {
        this.radiusInFeet = radiusInFeet

        try {
            if (findViewById<View>(R.id.vbRadiusLabel) == null) {
                val textViewRadius = TextView(context).apply {
                    id = R.id.vbRadiusLabel
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    // isSwirl only affects the label when it is first created; later calls update
                    // the text but keep the first color scheme.
                    if(isSwirl) {
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                        background = ContextCompat.getDrawable(context, R.drawable.bg_virtual_boundary_tutorial_radius_label_magenta)
                    } else {
                        setTextColor(ContextCompat.getColor(context, R.color.darkGray))
                        background = ContextCompat.getDrawable(context, R.drawable.bg_virtual_boundary_tutorial_radius_label)
                    }
                    gravity = Gravity.CENTER
                    val a = DensityUtil.dpToPx(context, 8)
                    setPadding(a, a, a, a)
                }
                textViewRadius.text = DistanceUtil.getRadiusLabel(context, radiusInFeet)

                addView(textViewRadius)
            }

            // This relies on the label being child 0; a cast failure or any other exception is
            // logged rather than thrown.
            val textViewRadius = getChildAt(0) as TextView
            textViewRadius.text = DistanceUtil.getRadiusLabel(context, radiusInFeet)

        } catch (e: Exception) {
            Logger.e(e)
        }
    }

}
