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
        // Text size and color must be set on this paint before the bottom offset is computed from
        // its text size.
        val paint = graph.getPaint(7)
        paint.textSize = 50f
        paint.color = context.getColor(R.color.textColorDarkerGray)
        graph.description.g(false)
        graph.setDrawBarShadow(false)
        graph.setDrawValueAboveBar(false)
        graph.setPinchZoom(false)
        graph.setDrawGridBackground(false)
        // With touch off, the chart ignores taps, drags and zoom and only displays data.
        graph.setTouchEnabled(false)
        graph.setHardwareAccelerationEnabled(false)

        graph.setExtraTopOffset(10f)

        graph.setExtraBottomOffset(Utils.convertPixelsToDp(paint.textSize))

        // Format the x axis
        graph.xAxis.apply {
            // X labels sit below the bars.
            setPosition(XAxis.XAxisPosition.BOTTOM)
            P(1f)
            O(false)
            m(4f, 4f, 0f)
            setTypeface(Typeface.DEFAULT)
            i(11f)
            h(context.getColor(R.color.textColorDarkerGray))
            M(-0.25f)
        }

        // Format the y axis
        graph.axisRight.apply {
            O(true)
            N(false)
            n(4f, 4f, 0f)
            R(1.2f)
            Q(context.getColor(R.color.darkAsh))
            M(-15f)
            setTypeface(Typeface.DEFAULT)
            i(11f)
            h(context.getColor(R.color.textColorDarkerGray))
            m0(15f)
        }

        graph.axisLeft.g(false)

        // legend properties
        graph.legend.g(false)
    }

}
