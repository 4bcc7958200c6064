/*
 * Marks only the day equal to today by adding a DotSpan in the brandMagenta colour; a null day
 * never matches.
 */
package ui.decor

import android.content.Context
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.valsaro.kids.R

class TodayDecorator(private val today: CalendarDay, private val context: Context) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay?): Boolean {
        return day?.equals(today) == true
    }

    override fun decorate(view: DayViewFacade?) {
        // A new DotSpan is built on each decorate call, with its colour resolved through context.
        view?.addSpan(DotSpan(ContextCompat.getColor(context, R.color.brandMagenta), context.resources))
    }
}
