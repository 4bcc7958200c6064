/*
 * Binds a device ID, an on/off sensor request and optional overrides so that a cache mode yields
 * the Completable from the service's setDeviceLostModeOn call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable


/**
 * The request is stored whole and forwarded unchanged, so whatever on/off value it carries is what
 * the service receives.
 */
class PlatformDataProviderSetDeviceLostModeOnInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: OnOffSensorRequest,
) : Function1<CacheMode, Completable> {
    /**
     * The device ID precedes the request body, and the options object is rebuilt from the cache
     * mode on every call.
     */
    override fun invoke(cacheMode: CacheMode): Completable {
        // Absent overrides send null retry and timeout options.
        return executor.service.setDeviceLostModeOn(
            deviceId,
            request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
