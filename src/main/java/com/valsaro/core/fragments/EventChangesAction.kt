/*
 * Runs as a no-argument callback for the given fragment. When a current position is known, it
 * turns on the map's location layer and animates the camera to that point at zoom 20. Otherwise it
 * asks the view model to request the current location.
 */
package com.valsaro.core.fragments

import com.google.android.gms.maps.CameraUpdateFactory

class EventChangesAction(
		private val fragment: AddPlacesLocationRadiusFragment
) : Function0<Unit> {
	override fun invoke() {
		if (fragment.viewModel.currentLatLng.value == null) {
			fragment.viewModel.requestCurrentLocation()
		} else {
			fragment.viewModel.currentLatLng.value?.let { latLng ->
				fragment.map.run {
					setMyLocationEnabled(true)
					// Zoom the camera to the current location over 2000 ms
					animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f), 2000, null)
				}
			}
		}

	}
}
