/*
 * An ImageSpan that lets the font set the line height and offsets its drawable from the line
 * bottom; draw and getSize both read the drawable through a weakly cached lookup.
 */
package com.valsaro.kids.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import java.lang.ref.WeakReference

class DrawableImageSpan(context: Context?, @DrawableRes drawableRes: Int) : ImageSpan(context!!, drawableRes) {

    private var drawableRef: WeakReference<Drawable>? = null

    /**
     * Returns the span's drawable, cached through a weak reference.
     */
    private fun resolveDrawable(): Drawable? {
        // Reuses the cached drawable while it is still reachable; otherwise takes ImageSpan's
        // drawable and caches it again.
        return drawableRef?.get() ?: drawable.also { drawableRef = WeakReference(it) }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val img = resolveDrawable()
        canvas.save()
        // The offset puts the drawable's bottom on the line bottom, then shifts it by half of
        // intrinsic height minus font height: bottom 100, bounds bottom 40, height 40, ascent -24
        // and descent 6 give 100 - 40 + 5 = 65.
        canvas.translate(
            x,
            (bottom - img!!.bounds.bottom + (img.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2).toFloat()
        )
        img.draw(canvas)
        canvas.restore()
    }

    /**
     * Copies the paint's font metrics so the drawable doesn't change the line height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val img = resolveDrawable()
        val rect = img!!.bounds
        if (fm != null) {
            val pfm = paint.fontMetricsInt
            fm.ascent = pfm.ascent
            fm.descent = pfm.descent
            fm.top = pfm.top
            fm.bottom = pfm.bottom
        }
        return rect.right
    }
}
