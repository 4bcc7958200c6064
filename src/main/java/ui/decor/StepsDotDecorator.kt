package ui.decor

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.valsaro.kids.R

/**
 * Marks the days whose steps reached the daily goal: a full dot behind the day, [inset] pixels in
 * from each side of the tile, with white text; like the other progress days, they can't be picked.
 */
class StepsDotDecorator(
    private val daysToDecorate: List<CalendarDay?>,
    private val inset: Int,
    private val context: Context
) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay?): Boolean = day != null && daysToDecorate.contains(day)

    override fun decorate(view: DayViewFacade?) {
        val dot = ShapeDrawable(OvalShape()).apply { paint.color = ContextCompat.getColor(context, R.color.brandMagenta) }
        view?.setBackgroundDrawable(InsetDrawable(dot, inset, inset, inset, inset))
        view?.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.white)))
        view?.setDaysDisabled(true)
    }
}
