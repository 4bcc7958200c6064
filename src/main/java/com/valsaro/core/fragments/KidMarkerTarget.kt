/*
 * Receives a square bitmap of the given size from Glide and turns it into a kid's map marker on
 * the fragment. The loaded image is composed with a background chosen from the kid detail and
 * placed at latLng. When the load fails or is cleared, the fragment's default marker is added
 * instead. Successful and failed loads are also reported to the analytics bus.
 */
package com.valsaro.core.fragments

import analytics.AnalyticsBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.model.KidsWatchDetail
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class KidMarkerTarget(
		private val size: Int,
		private val fragment: AddPlacesLocationRadiusFragment,
		private val detail: KidsWatchDetail?,
		private val latLng: LatLng?
) : CustomTarget<Bitmap>(size, size) {
	// Bitmap loaded: place the kid's marker built from it
	override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
		val markerBitmap =  resource
		val defaultMarkerBitmap = fragment.getMarkerBackground(detail)
		val mergedMarkerBitmap = fragment.getComposedMarkerBitmap(detail, markerBitmap, defaultMarkerBitmap)
		fragment.placeKidMarker(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(mergedMarkerBitmap), detail, latLng)
		AnalyticsBus.events().onNext(Scope.App.ExternalApi.Succeed("GLIDE", "LOAD"))
	}

	/**
	 * Clearing the request also places the default marker at the same position, using the same
	 * size as the target.
	 */
	override fun onLoadCleared(placeholder: Drawable?) {
		fragment.addDefaultMarker(detail, size, latLng)
	}

	// Load failed: fall back to the default marker
	override fun onLoadFailed(errorDrawable: Drawable?) {
		super.onLoadFailed(errorDrawable)
		fragment.addDefaultMarker(detail, size, latLng)
		AnalyticsBus.events().onNext(Scope.App.ExternalApi.Fail("GLIDE", "LOAD", "LOAD_FAILED"))
	}
}
