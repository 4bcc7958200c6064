/*
 * Lists geofences through getGeofencesByUser, which takes only call options, so no device or user
 * id is passed here. The invoker is a function of the cache mode and returns the same list type as
 * GeofencesInvoker.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GeofencesByUserInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
) : (CacheMode) -> Single<List<GeofenceResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<List<GeofenceResponse>> {
        // Each call builds new options with the given cache mode, and retry and timeout are null
        // when overrides is null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getGeofencesByUser(options)
    }
}
