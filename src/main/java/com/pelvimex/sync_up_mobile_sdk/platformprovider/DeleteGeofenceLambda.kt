/*
 * Deletes a geofence by geofenceId and hands back the GeofenceResponse the service emits. The
 * function shape lets a caller supply the CacheMode at call time, while the id, overrides and
 * executor come from the constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Unlike the other delete lambdas here, the result type is Single parameterized by GeofenceResponse
 * rather than Completable.
 */
@Suppress("unused")
internal class DeleteGeofenceLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val geofenceId: String
) : (CacheMode) -> Single<GeofenceResponse> {

    override operator fun invoke(cacheMode: CacheMode): Single<GeofenceResponse> {
        // A null overrides leaves both retry and timeout options null, so only the caller's
        // cacheMode is set.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The Single is returned as the service gives it, with no mapping of the response.
        return executor.service.deleteGeofence(geofenceId, options)
    }
}
