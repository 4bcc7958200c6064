/*
 * Decorates each day listed in daysToDecorate with the progress drawable inset on every side, dark
 * gray text and setDaysDisabled(true).
 */
package ui.decor

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.valsaro.kids.R

class ProgressDecorator(
    private val daysToDecorate: List<CalendarDay>,
    private val progressDrawable: Drawable,
    private val inset: Int,
    private val context: Context
) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // Matching is an equality contains check over the list, so an unlisted or null day is not
        // decorated.
        return daysToDecorate.contains(day)
    }

    override fun decorate(view: DayViewFacade?) {
        // Each call wraps the one shared progressDrawable in a fresh InsetDrawable with inset
        // pixels on all four sides.
        view?.setBackgroundDrawable(InsetDrawable(progressDrawable, inset, inset, inset, inset))
        view?.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkGray)))
        view?.setDaysDisabled(true)
    }
}
