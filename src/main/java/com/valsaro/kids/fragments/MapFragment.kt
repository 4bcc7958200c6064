package com.valsaro.kids.fragments

import analytics.AnalyticsBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.kids.model.KidsWatchDetail
import maps.ImageRequestCallback
import maps.MarkerIconFactory

/**
 * Glide image target
 */
class GlideImageTarget internal constructor(
    private val size: Int,
    private val callback: ImageRequestCallback,
    private val fragment: MapFragment,
    private val detail: KidsWatchDetail,
    private val label: String
) : CustomTarget<Bitmap>(size, size) {
    /**
     * Square size by size bitmap target. Failure and clearing both fall back to showWatchDetailAt
     * so a marker is still drawn.
     */
    public override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        MapFragment.showWatchDetailAt(fragment, detail, callback, size)
        AnalyticsBus.getDefault().onNext(
            Scope.App.ExternalApi.Fail(
                "GLIDE",
                "LOAD",
                "LOAD_FAILED"
            )
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // This can run after the fragment has lost its context, and then the redraw is skipped.
        if (fragment.context != null) MapFragment.showWatchDetailAt(
            fragment,
            detail,
            callback,
            size
        )
    }

    override fun onResourceReady(
        resource: Bitmap, transition: Transition<in Bitmap>?
    ) {
        // With no marker image cache the bitmap is dropped, yet success is still reported below.
        if (callback.markerImageCache != null) {
            callback.addMarkerImage(
                MarkerIconFactory.fromBitmap(
                    MapFragment.createKidIconBitmap(
                        fragment, detail, resource, MapFragment.getDetailBitmap(
                            fragment, detail
                        ), label
                    )
                )
            )
        }
        AnalyticsBus.getDefault().onNext(
            Scope.App.ExternalApi.Succeed(
                "GLIDE",
                "LOAD"
            )
        )
    }
}
