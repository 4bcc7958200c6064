/*
 * Receives a Glide bitmap load of size by size pixels for a watch marker and places that marker at
 * lng on AddVirtualBoundaryLocationRadiusFragment's map. On success, the loaded bitmap is combined
 * with the fragment's marker bitmap for detail and added as the icon, and a success event is sent
 * on AnalyticsBus. On failure, the fragment's default marker is added and a failure event is sent.
 */
package com.valsaro.kids.fragments

import analytics.AnalyticsBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.model.KidsWatchDetail

class MarkerIconTarget(
    private val size: Int,
    private val fragment: AddVirtualBoundaryLocationRadiusFragment,
    private val detail: KidsWatchDetail,
    private val lng: LatLng
) : CustomTarget<Bitmap>(size, size) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        AddVirtualBoundaryLocationRadiusFragment.addDefaultMarker(fragment,detail, size, lng)
        AnalyticsBus.getEventSubject().onNext(
            Scope.App.ExternalApi.Fail(
                "GLIDE",
                "LOAD",
                "LOAD_FAILED"
            )
        )
    }

    /**
     * When Glide clears the target, this also falls back to the default marker, but sends no
     * analytics event.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        AddVirtualBoundaryLocationRadiusFragment.addDefaultMarker(fragment,detail, size, lng)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitMap = AddVirtualBoundaryLocationRadiusFragment.composeMarkerBitmap(
            fragment,
            detail,
            resource,
            AddVirtualBoundaryLocationRadiusFragment.getMarkerBitmap(fragment,detail)
        )
        val markerIcon = BitmapDescriptorFactory.fromBitmap(bitMap)
            AddVirtualBoundaryLocationRadiusFragment.addMarkerFromBitmap(fragment, markerIcon, detail, lng)
            AnalyticsBus.getEventSubject().onNext(
                Scope.App.ExternalApi.Succeed(
                    "GLIDE",
                    "LOAD"
                )
            )
        }
}
