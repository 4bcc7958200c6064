/*
 * Asks the service whether hardware is enabled for one device id and returns the
 * HardwareEnabledResponse, as a function of the cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class HardwareEnabledInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
) : (CacheMode) -> Single<HardwareEnabledResponse> {
    /**
     * Each invoke calls the service method again, so calling twice with different cache modes
     * makes two separate requests for Singles.
     */
    override fun invoke(cacheMode: CacheMode): Single<HardwareEnabledResponse> {
        // A null overrides gives null retry and timeout.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getHardwareEnabled(deviceId, options)
    }
}
