/*
 * Holds a device ID, a device-data report request and optional overrides, and turns a cache mode
 * into the Completable returned by the service's reportDeviceData call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ReportDeviceDataRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable


/**
 * As a Function1 from CacheMode to Completable, it lets the caller choose the cache mode at call
 * time while the device and payload stay fixed.
 */
class PlatformDataProviderReportDeviceDataInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: ReportDeviceDataRequest,
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // The device ID goes first and the request body second, and null overrides give null retry
        // and timeout options.
        return executor.service.reportDeviceData(
            deviceId,
            request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
