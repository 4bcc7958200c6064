/*
 * Applies a caller-built DeviceLinkOperation to the thing named by thingId through the service's
 * linkDeviceToThing method and returns the RegisterDeviceResponse. LinkExistingHardwareCall builds
 * a LINK_EXISTING operation itself, but this call forwards whatever operation kind it was given.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class LinkDeviceOperationCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val operation: DeviceLinkOperation
) : (CacheMode) -> Single<RegisterDeviceResponse> {

    override fun invoke(cacheMode: CacheMode): Single<RegisterDeviceResponse> {
        // Retry and timeout come from overrides, or are null when overrides is absent; the cache
        // mode is the invocation argument.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.linkDeviceToThing(thingId, operation, options)
    }
}
