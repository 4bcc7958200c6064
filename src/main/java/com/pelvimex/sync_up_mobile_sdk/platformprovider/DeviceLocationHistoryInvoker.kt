/*
 * Loads the location history of one device id, with an optional page, as a function of the cache
 * mode that the caller supplies on each call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * page may be null, and it is forwarded to the service unchanged, with no default chosen here.
 */
internal class DeviceLocationHistoryInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val page: Int?,
) : (CacheMode) -> Single<DeviceLocationHistory> {
    override fun invoke(cacheMode: CacheMode): Single<DeviceLocationHistory> {
        // Options are rebuilt on each call, with retry and timeout null when overrides is null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getDeviceLocationHistory(deviceId, page, options)
    }
}
