package decor

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.valsaro.kids.R

/**
 * The week chart's right axis: its limit lines (the goal) and, at the right edge, the labels its value
 * formatter gives for the axis' label steps (the formatter names only the step at the goal).
 */
class RightYAxisRenderer(
    resources: Resources,
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    transformer: Transformer
) : YAxisRenderer(viewPortHandler, yAxis, transformer) {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(R.color.darkAsh, null)
        textAlign = Paint.Align.RIGHT
    }

    override fun renderLimitLines(canvas: Canvas) {
        super.renderLimitLines(canvas)
        val count = yAxis.labelCount
        if (count < 2 || yAxis.axisMaximum <= yAxis.axisMinimum) return
        labelPaint.textSize = yAxis.textSize
        val step = (yAxis.axisMaximum - yAxis.axisMinimum) / (count - 1)
        val right = viewPortHandler.contentRect.right
        for (i in 0 until count) {
            val value = yAxis.axisMinimum + step * i
            val text = yAxis.label(value)
            if (text.isNotEmpty()) {
                canvas.drawText(text, right, transformer.pixelY(value) - labelPaint.descent(), labelPaint)
            }
        }
    }
}
