package ui.decor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The steps week graph draws its bars through RoundedBarRenderer, as GraphWeekItemFragment sets it on the chart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedBarRendererTest {

    @Test
    fun barsAreDrawnWithRoundedCorners() {
        val chart = BarChart(RuntimeEnvironment.getApplication())
        chart.renderer = RoundedBarRenderer(chart, chart.animator, chart.viewPortHandler).apply { setCornerRadius(25f) }
        chart.xAxis.setAxisMinimum(-0.5f)
        chart.xAxis.setAxisMaximum(1.5f)
        chart.xAxis.isEnabled = false
        chart.data = BarData(BarDataSet(listOf(BarEntry(0f, 10f), BarEntry(1f, 5f)), "STEPS").apply { setColors(listOf(Color.RED)) })
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 400, 300)
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))

        // The first bar spans x 15..185 from the top of the content (its value is the maximum) down to the zero line.
        assertEquals(Color.RED, bitmap.getPixel(100, 2))
        assertEquals(Color.RED, bitmap.getPixel(17, 120))
        assertEquals(0, bitmap.getPixel(16, 1))
        assertEquals(0, bitmap.getPixel(184, 1))
        // The second, half as tall, starts at half the content's height.
        assertEquals(0, bitmap.getPixel(300, 100))
        assertEquals(Color.RED, bitmap.getPixel(300, 180))
    }
}
