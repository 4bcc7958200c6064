/*
 * Lists the geofences of one device id, as a function from cache mode to a Single of a list. The
 * device id and overrides are fixed at construction, so each call can differ only in cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GeofencesInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
) : (CacheMode) -> Single<List<GeofenceResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<List<GeofenceResponse>> {
        // Options are created fresh on each call, and only retry and timeout come from overrides,
        // both null when overrides is null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getGeofences(deviceId, options)
    }
}
