/*
 * When invoked, centres the boundary fragment's map on the view model's current location. Nothing
 * happens while that location is null.
 */
package com.valsaro.kids.fragments

import com.google.android.gms.maps.CameraUpdateFactory

internal class CenterOnLocationAction(private val fragment: AddVirtualBoundaryLocationRadiusFragment) : () -> Unit {
    override fun invoke() {
        val lng =
            AddVirtualBoundaryLocationRadiusFragment.getViewModel(fragment).currentLocation.value
        lng?.let {
            val map = AddVirtualBoundaryLocationRadiusFragment.getMap(fragment)
            map.isMyLocationEnabled = true
            // Zoom level 20, animated over 2000 ms with no completion callback.
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(
                    it,
                    20f
                )
            AddVirtualBoundaryLocationRadiusFragment.getMap(
                fragment
            ).animateCamera(cameraUpdate, 2000, null)
        }
    }
}
