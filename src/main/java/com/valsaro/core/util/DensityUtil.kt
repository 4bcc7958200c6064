/*
 * Converts dp to whole pixels by scaling with the screen's display density and rounding to the
 * nearest integer.
 */
package com.valsaro.core.util

import android.content.Context
import kotlin.math.round

object DensityUtil {
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return round(dp.toFloat() * density).toInt()
    }
}
