/*
 * Sends a list of JsonPatch entries against one device id. invoke builds call options from the
 * given cache mode and the optional overrides and returns the service's Completable, which reports
 * only success or failure with no response value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

internal class PlatformDataProviderUpdateDeviceInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String,
    private val request: List<JsonPatch>
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Each invoke builds a fresh options object, so the same instance can be invoked again
        // with another cache mode.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service
            .updateDevice(deviceId, request, options)
    }
}
