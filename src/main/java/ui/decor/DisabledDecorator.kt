package ui.decor

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class DisabledDecorator(private val currentDay: CalendarDay) : DayViewDecorator {
    /**
     * Matches currentDay itself plus every day for which day.isAfter(currentDay) is true.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = day.isAfter(currentDay) || day == currentDay

    override fun decorate(view: DayViewFacade) {
        // Passing false leaves the matched days enabled.
        view.setDaysDisabled(false)
    }
}
