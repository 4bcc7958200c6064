/*
 * Sends a location ping request for one device and returns the resulting ping, as a function from
 * cache mode to a Single. The request body is fixed at construction, so repeated calls reuse the
 * same DeviceLocationPingRequest object.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLocationPingRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class DeviceLocationInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: DeviceLocationPingRequest,
) : (CacheMode) -> Single<DeviceLocationPing> {
    override fun invoke(cacheMode: CacheMode): Single<DeviceLocationPing> {
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        // deviceId and request pass straight through, only the cache mode varies between calls,
        // and retry and timeout are null when overrides is null.
        return executor.service.getDeviceLocation(deviceId, request, options)
    }
}
