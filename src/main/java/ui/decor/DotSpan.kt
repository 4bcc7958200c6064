/*
 * Draws a small filled circle in the span's line, horizontally centred between left and right,
 * then puts the paint's colour back so later drawing with the same paint is unaffected.
 */
package ui.decor

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import com.valsaro.kids.R
import span.BaseLineBackgroundSpan

class DotSpan(private val dotColor: Int, private val resources: Resources) : BaseLineBackgroundSpan() {

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        charSequence: CharSequence, start: Int, end: Int, lineNum: Int
    ) {
        val oldColor = paint.color
        // A dotColor of 0 keeps whatever colour the paint already has.
        if (dotColor != 0) {
            paint.color = dotColor
        }
        // y is half of bottom plus half of right: bottom 100 and right 60 give 80, and the dot is
        // drawn 2dp (rounded to pixels) above that.
        val y = bottom/2.0f + right/2.0f

        val shift2Dp =  resources.getDimensionPixelSize(R.dimen._2dp)
        canvas.drawCircle(((left + right) / 2).toFloat(), y-shift2Dp, resources.getDimension(R.dimen._2dp), paint)
        paint.color = oldColor
    }
}
