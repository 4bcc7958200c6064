/*
 * Finds the virtual boundary that contains a watch's current location, preferring the one whose
 * centre is nearest. Distances are compared in feet against each radius, and ties go to
 * pickSmallerByName.
 */
package com.valsaro.kids.util

import com.google.android.gms.maps.model.LatLng
import com.valsaro.core.util.DistanceUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.VirtualBoundary
import app.ui.util.distanceBetween
import java.util.Locale

object VirtualBoundaryFinder {

    fun findContainingBoundary(watchDetail: KidsWatchDetail?): VirtualBoundary? {
        // With no location sensor there is nothing to measure, so the result is null.
        val currentLocation = watchDetail?.locationSensor?.toLatLng()
            ?: return null
        // Keyed by distance in feet, so boundaries at exactly the same distance share one entry.
        val containingMap = HashMap<Double, VirtualBoundary>()
        watchDetail?.virtualBoundaries?.forEach { boundary ->
            val distInFeet = DistanceUtil.metersToFeet(
                currentLocation.distanceBetween(boundary.latLng)
            )
            if (distInFeet <= boundary.radius) {
                // On a tie the stored boundary is replaced by the name winner; putIfAbsent only
                // adds a boundary at a new distance.
                containingMap.computeIfPresent(distInFeet) { _: Double, existingVb: VirtualBoundary ->
                    pickSmallerByName(existingVb, boundary)
                }
                containingMap.putIfAbsent(distInFeet, boundary)
            }
        }
        // The smallest key is the nearest centre; the result is null when no boundary contains the
        // location.
        return containingMap.keys.minOrNull()?.let { containingMap[it] }
    }

    // Keeps the boundary whose lowercase name sorts first; a boundary without a name is kept as is.
    private fun pickSmallerByName(
        boundary: VirtualBoundary,
        toBeComparedTo: VirtualBoundary?
    ): VirtualBoundary {
        if (toBeComparedTo == null) return boundary
        val name = boundary.name?.lowercase(Locale.ROOT)
        val otherName = toBeComparedTo.name?.lowercase(Locale.ROOT)
        return if (name != null && name >= otherName.toString())
            toBeComparedTo
        else boundary
    }
}
