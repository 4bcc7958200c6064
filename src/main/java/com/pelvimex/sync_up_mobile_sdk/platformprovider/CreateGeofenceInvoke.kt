/*
 * Wraps a CreateGeofenceRequest as a function of cache mode. invoke passes the request and
 * per-call options to the service's createGeofence and returns its Single of GeofenceResponse
 * unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * The three constructor values are fixed for the object's lifetime and only the cache mode varies
 * between calls. One instance can therefore be invoked again with a different mode.
 */
class CreateGeofenceInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateGeofenceRequest
) : Function1<CacheMode, Single<GeofenceResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<GeofenceResponse> {
        // A null overrides yields null retry and timeout options.
        return executor.service.createGeofence(
            request,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }
}
