/*
 * Calendar decorator for days before currentDay: their text is drawn in the darkAsh colour and
 * setDaysDisabled(true) is applied to them.
 */
package ui.decor

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.valsaro.kids.R

class DarkTextDecorator(private val currentDay: CalendarDay, private val context: Context) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // A null day never matches; otherwise only days where day.isBefore(currentDay) is true match.
        return day?.isBefore(currentDay) == true
    }

    override fun decorate(view: DayViewFacade?) {
        // The colour is resolved through context on every decorate call; a null view turns both
        // calls into no-ops.
        view?.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkAsh)))
        view?.setDaysDisabled(true)
    }
}
