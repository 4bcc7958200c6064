package com.valsaro.kids.util

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import logging.Logger
import java.io.IOException
import java.math.BigDecimal
import java.util.Locale

/**
 * Addresses of map points through the platform Geocoder, and the bounds and coordinate text the
 * map screens show when there is no address.
 */
object GeocoderHelper {

    /** Half the side of the square that counts as "at" a location on the map. */
    private const val BOUNDS_RADIUS_METERS = 100.0

    private val cache = HashMap<String, String>()

    /**
     * The first address line the Geocoder finds for the point, or "" when it finds none or fails.
     * A stored answer for the same point is reused unless [fetchApiAddress] asks the Geocoder again.
     * [screenName] names the asking screen in the log.
     */
    fun reverseGeocode(
        context: Context,
        latitude: Double,
        longitude: Double,
        fetchApiAddress: Boolean,
        screenName: String = ""
    ): String {
        val key = "$latitude,$longitude"
        if (!fetchApiAddress) {
            synchronized(cache) { cache[key] }?.let { return it }
        }
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
                ?.firstOrNull()?.getAddressLine(0).orEmpty()
        } catch (e: IOException) {
            Logger.log("GeocoderHelper $screenName: ${e.message}")
            ""
        } catch (e: IllegalArgumentException) {
            Logger.log("GeocoderHelper $screenName: ${e.message}")
            ""
        }
        if (address.isNotEmpty()) {
            synchronized(cache) { cache[key] = address }
        }
        return address
    }

    /** The square of [BOUNDS_RADIUS_METERS] around the point. */
    fun computeBounds(center: LatLng): LatLngBounds {
        val southWest = SphericalUtil.computeOffset(center, BOUNDS_RADIUS_METERS * Math.sqrt(2.0), 225.0)
        val northEast = SphericalUtil.computeOffset(center, BOUNDS_RADIUS_METERS * Math.sqrt(2.0), 45.0)
        return LatLngBounds(southWest, northEast)
    }

    /** "47.60620, -122.33210": five decimals each. */
    fun formatCoordinates(latitude: BigDecimal, longitude: BigDecimal): String =
        String.format(Locale.US, "%.5f, %.5f", latitude, longitude)
}
