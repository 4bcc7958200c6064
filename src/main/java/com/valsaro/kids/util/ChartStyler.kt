/*
 * Applies one fixed look to an MPAndroidChart BarChart. It turns off the description, legend, grid
 * background, bar shadows and touch. X labels sit at the bottom on whole-number steps, and labels
 * and dashed grid lines appear only on the right y axis.
 */
package com.valsaro.kids.util

import android.content.Context
import android.graphics.Typeface
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.valsaro.kids.R

object ChartStyler {

    fun styleBarChart(
        graph: BarChart,
        context: Context
    ) {
        // Paint the chart returns for index 7. Its 50 px text size also sets the extra bottom
        // offset below.
        val paint = graph.getPaint(7)
        paint.textSize = 50f
        paint.color = context.getColor(R.color.textColorDarkerGray)
        graph.description.setEnabled(false)
        graph.setDrawBarShadow(false)
        graph.setDrawValueAboveBar(false)
        graph.setPinchZoom(false)
        graph.setDrawGridBackground(false)
        graph.setTouchEnabled(false)
        graph.setHardwareAccelerationEnabled(false)

        graph.setExtraTopOffset(10f)

        // The offset is the paint's 50 px text size converted to dp, so it depends on screen
        // density: at density 2 it is 25.
        graph.setExtraBottomOffset(Utils.convertPixelsToDp(paint.textSize))

        // Format the x axis
        graph.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            // With granularity 1 and an axis minimum of -0.25, labels fall on whole x values and a
            // bar at x = 0 gets a quarter-unit margin on its left.
            setGranularity(1f)
            setDrawGridLines(false)
            enableAxisLineDashedLine(4f, 4f, 0f)
            setTypeface(Typeface.DEFAULT)
            setTextSize(11f)
            setTextColor(context.getColor(R.color.textColorDarkerGray))
            setAxisMinimum(-0.25f)
        }

        // Format the y axis
        graph.axisRight.apply {
            setDrawGridLines(true)
            setDrawAxisLine(false)
            enableGridDashedLine(4f, 4f, 0f)
            setGridLineWidth(1.2f)
            setGridColor(context.getColor(R.color.darkAsh))
            // The axis starts at -15 rather than 0, and setSpaceTop adds 15 percent of the range
            // above the highest value.
            setAxisMinimum(-15f)
            setTypeface(Typeface.DEFAULT)
            setTextSize(11f)
            setTextColor(context.getColor(R.color.textColorDarkerGray))
            setSpaceTop(15f)
        }

        // Only the right y axis draws labels and grid lines.
        graph.axisLeft.setEnabled(false)

        // legend properties
        graph.legend.setEnabled(false)
    }

}
