/*
 * Updates the hardware-enabled setting of one device. The constructor holds the device id, the
 * request and the optional overrides, and invoke combines the caller's cache mode with those
 * overrides into call options before calling the service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateHardwareEnabledRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Implementing Function1 lets callers pass this object anywhere a (CacheMode) ->
 * Single<HardwareEnabledResponse> is expected.
 */
internal class PlatformDataProviderUpdateHardwareEnabledInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: UpdateHardwareEnabledRequest
) : Function1<CacheMode, Single<HardwareEnabledResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<HardwareEnabledResponse> {
        // Retry and timeout come only from overrides; with null overrides both are null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service
            .updateHardwareEnabled(deviceId, request, options)
    }
}
