/*
 * Updates one geofence by id with a CreateGeofenceRequest body, packaged as a function from cache
 * mode to the service's Single of GeofenceResponse. The caller supplies the cache mode at invoke
 * time, while retry and timeout settings come from the overrides fixed at construction.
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

internal class PlatformDataProviderUpdateGeofenceInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val geofenceId: String,
    private val request: CreateGeofenceRequest
) : Function1<CacheMode, Single<GeofenceResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<GeofenceResponse> {
        // Without overrides, retry and timeout stay null and only the cache mode is set.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The service's Single is returned without mapping.
        return executor.service
            .updateGeofence(geofenceId, request, options)
    }
}
