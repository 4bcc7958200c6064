package decor

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** The week chart's x labels, with one day's label drawn in a highlight colour (today, in the current week). */
class HighlightXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    private var highlightColor = 0
    private var highlightDay = -1

    fun setHighlightColor(color: Int) {
        highlightColor = color
    }

    fun setHighlightDay(day: Int) {
        highlightDay = day
    }

    override fun renderAxisLabels(canvas: Canvas) {
        if (java.lang.Float.isNaN(xAxis.axisMinimum) || java.lang.Float.isNaN(xAxis.axisMaximum)) return
        val bottom = viewPortHandler.contentRect.bottom
        labelPaint.textSize = xAxis.textSize
        var x = Math.ceil(xAxis.axisMinimum.toDouble()).toFloat()
        while (x <= xAxis.axisMaximum) {
            labelPaint.color = if (x.toInt() == highlightDay) highlightColor else xAxis.textColor
            xAxis.label(x).split("\n").forEachIndexed { i, line ->
                canvas.drawText(line, transformer.pixelX(x), bottom + labelPaint.textSize * (i + 1.2f), labelPaint)
            }
            x += xAxis.granularity
        }
    }
}
