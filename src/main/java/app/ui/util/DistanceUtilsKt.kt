/*
 * Gives the distance in meters between two map points, read from the result array of
 * Location.distanceBetween.
 */
package app.ui.util

import android.location.Location

import com.google.android.gms.maps.model.LatLng

fun LatLng.distanceBetween(other: LatLng): Double {
    val disArray = FloatArray(1)
    Location.distanceBetween(
            this.latitude, this.longitude, other.latitude, other.longitude, disArray
    )
    return disArray[0].toDouble()
}
