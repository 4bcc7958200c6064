/*
 * Converts a Calendar to a CalendarDay, shifting Calendar's zero-based month to one-based.
 */
package com.valsaro.kids.util

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar

fun Calendar.toCalendarDay(): CalendarDay = CalendarDay.from(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
