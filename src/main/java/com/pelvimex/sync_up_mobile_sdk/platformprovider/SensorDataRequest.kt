/*
 * Fetches the current tracking data for one device, named by deviceId, as an RxJava Single. As a
 * function of CacheMode, it turns each cache mode it receives, together with the stored overrides,
 * into ApiCallOptions for the executor's service call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class SensorDataRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String
) : (CacheMode) -> Single<TrackingData> {
    override fun invoke(cacheMode: CacheMode): Single<TrackingData> {
        // Both override fields fall back to null when overrides is null. The cache mode is never
        // taken from overrides.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // deviceId goes to the service exactly as stored, with no checks on it here.
        return executor.service.getSensorData(deviceId, options)
    }
}
