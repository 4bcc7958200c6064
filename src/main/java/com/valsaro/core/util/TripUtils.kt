/*
 * Helpers for showing trips: turning a drawable resource into a bitmap, formatting an amount
 * string, choosing a label and an icon by event type, and mapping a distance to a map zoom level.
 * For event type 0 the label comes from the start time; for other types it comes from reverse
 * geocoding the trip coordinates, falling back to the default ones.
 */
package com.valsaro.core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valsaro.kids.R
import com.valsaro.kids.util.GeocoderHelper

object TripUtils {

   fun resourceToBitmap(drawableRes: Int, resources: Resources): Bitmap? {
      val drawable = ResourcesCompat.getDrawable(resources, drawableRes, null)
      val canvas = Canvas()
      // The bitmap takes the drawable's intrinsic size, so the drawable needs positive intrinsic
      // dimensions, because createBitmap rejects zero or negative sizes.
      val bitmap = if (drawable != null) Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888) else null
      // When the resource yields no drawable, the canvas gets no bitmap and the method returns
      // null.
      canvas.setBitmap(bitmap)
      drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
      drawable?.draw(canvas)
      return bitmap
   }

   fun formatAmount(amount: String?): String {
      // A null amount counts as 0; text that is not a number throws NumberFormatException.
      val amountAsDouble = if (amount == null) "0".toDouble() else amount.toDouble()
   // Amounts above 1 are rounded to a whole number with rint (halves go to the even neighbour) but
   // still printed with two decimals: "12.6" gives "13.00", while "0.5" gives "0.50".
   var rc = if (amountAsDouble > 1)String.format("%.2f", Math.rint(amountAsDouble)) else String.format("%.2f", amountAsDouble)
   if (rc.endsWith(".0")) {
      rc = rc.substringBefore(".")
   }
   return rc
   }

   fun formatTripLabel(context: Context, eventType: Int, startedAt: String, defaultLatitude: Double,
                       defaultLongitude: Double, latitude: Double?, longitude: Double?): String {
      // Event type 0 is labelled by time of day; every other type is labelled by place name.
      return if (eventType == 0) {
         ScheduleDateTimeUtils.getTimeOfDayLabel(context.resources, startedAt)
      } else {
         val consideredLatitude = latitude ?: defaultLatitude
         val consideredLongitude = longitude ?: defaultLongitude
         val geoName = GeocoderHelper.reverseGeocode(context, consideredLatitude, consideredLongitude, false)
         var rc = ""
         // A null geocoder result leaves the label as "".
         geoName?.let {
            rc = it.trim()
         }
         rc
      }
   }

   fun getTripIcon(context: Context, eventType: Int) : Drawable? {
      // Only types 0, 1 and 3 have icons; type 2 and every other value return null.
      return when(eventType) {
         0 -> {
            ContextCompat.getDrawable(context, R.drawable.ic_trip_type_normal)
         }
         1 -> {
            ContextCompat.getDrawable(context, R.drawable.ic_trip_type_stationary)
         }
         3 -> {
            ContextCompat.getDrawable(context, R.drawable.ic_trip_type_geofence)
         }
         else -> null
      }
   }

   // Map zoom level for a distance; the 20001..40000 band depends on the current zoom level
   fun zoomForDistance(distance: Int, zoomLevel: Int): Float {
      // The bands are contiguous from 0 to 70000, so negative or larger distances fall through to
      // 8.0. For example, 25000 gives 9.5 when zoomLevel is 14 and 9.0 when it is 16.
      return when {
         (distance in 0..300) -> 16.0f
         (distance in 301..700) -> 15.0f
         (distance in 701..1200) -> 14.0f
         (distance in 1201..1400) -> 13.5f
         (distance in 1401..2200) -> 13.0f
         (distance in 2201..3200) -> 12.5f
         (distance in 3201..7000) -> 12.0f
         (distance in 7001..10000) -> 11.0f
         (distance in 10001..15000) -> 10.5f
         (distance in 15001..20000) -> 10.0f
         (distance in 20001..40000) -> if (zoomLevel < 16) 9.5f else 9.0f
         (distance in 40001..70000) -> 9.0f
         else -> 8.0f
      }
   }

}
