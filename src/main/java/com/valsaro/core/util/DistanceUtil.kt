/*
 * Converts distances between feet, miles and meters, and formats a radius label that changes from
 * feet to miles at one mile.
 */
package com.valsaro.core.util

import android.content.Context
import com.valsaro.kids.R

object DistanceUtil {

    private const val FEET_IN_MILE = 5280.0
    private const val METERS_IN_FOOT = 0.3048

    fun roundToMiles(feet: Double): Double {
        // Rounds to one decimal place, so 7920 ft gives 1.5 miles; rint sends exact halves to the
        // even neighbour.
        return Math.rint(feet / FEET_IN_MILE * 10) / 10
    }

    fun getRadiusLabel(context: Context, radiiInFeet: Double): String {
        // A radius below 5280 ft shows as whole feet; toInt truncates, so 527.9 shows as 527.
        return if (radiiInFeet >= FEET_IN_MILE) {
            context.getString(
                R.string.virtual_boundary_radius_label_mi,
                roundToMiles(radiiInFeet).toString()
            )
        } else {
            context.getString(
                R.string.virtual_boundary_radius_label_ft,
                radiiInFeet.toInt()
            )
        }
    }

    fun feetToMeters(feet: Double): Double {
        return feet * METERS_IN_FOOT
    }

    fun metersToFeet(meters: Double): Double {
        return meters / METERS_IN_FOOT
    }
}
