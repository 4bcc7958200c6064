/*
 * Turns the result of a Glide bitmap load into the icon of a single map marker, requesting a
 * square bitmap of size by size pixels. On success the fragment combines the loaded image, a phone
 * bitmap built from item and the label into one cluster bitmap, sets it as the icon and stores the
 * marker in markerCache. On failure or clearing, applyClusterIcon gives the marker its fallback
 * icon instead. Successful and failed loads also post a Glide event on AnalyticsBus.
 */
package com.valsaro.core.fragments

import analytics.AnalyticsBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.model.CombinedDashboardListItem
import logging.Logger

class DashboardMarkerTarget(
    private val size: Int,
    private val callback: Marker,
    private val fragment: DashboardMapFragment,
    private val item: CombinedDashboardListItem,
    private val label: String,
) : CustomTarget<Bitmap>(size, size) {
    override fun onLoadCleared(placeholder: Drawable?) {
        // Leaves the marker untouched once the fragment has no context.
        if (fragment.context == null) return
        fragment.applyClusterIcon(item, callback, size)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        fragment.applyClusterIcon(item, callback, size)
        AnalyticsBus.bus().onNext(
            Scope.App.ExternalApi.Fail(
                "GLIDE", "LOAD", "LOAD_FAILED"
            )
        )
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A marker with a null tag gets no icon and is not cached.
        callback.tag?.let {
            try {
                val drawable =
                    BitmapDescriptorFactory.fromBitmap(
                        fragment.buildClusterMarkerBitmap(
                            item,
                            resource,
                            fragment.buildPhoneMarkerBitmap(item),
                            label,
                        ),
                    )
                callback.setIcon(drawable)
                // The cache key is the thingId of the marker's own tag, not of item; a tag of
                // another type throws here, after the icon is already set, and is logged by the
                // catch below.
                fragment.markerCache[(callback.tag as CombinedDashboardListItem).thingId] =
                    callback
                AnalyticsBus.bus().onNext(
                    Scope.App.ExternalApi.Succeed(
                        "GLIDE",
                        "LOAD",
                    ),
                )
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                Logger.e(ex)
            }
        }
    }
}
