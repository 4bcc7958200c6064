/*
 * Captures a device ID, a sensor location request and optional overrides, then maps a cache mode
 * to the Completable from the service's reportDeviceLocation call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable


/**
 * The constructor fixes every argument except the cache mode, so one instance can serve repeated
 * calls that differ only in caching.
 */
class PlatformDataProviderReportDeviceLocationInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: DeviceSensorLocationRequest
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout come from overrides when present and are null otherwise; the device ID
        // precedes the location request.
        return executor.service.reportDeviceLocation(
            deviceId,
            request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
