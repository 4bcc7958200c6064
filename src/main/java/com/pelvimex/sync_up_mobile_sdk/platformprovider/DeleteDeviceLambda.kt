/*
 * Deletes a device by deviceId through the executor's API service. As a (CacheMode) ->
 * Completable, it lets callers choose caching on each invocation, while the id and overrides stay
 * fixed from construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

@Suppress("unused")
internal class DeleteDeviceLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String
) : (CacheMode) -> Completable {

    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout settings are read from overrides; each is null when overrides is null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deleteDevice(deviceId, options)
    }
}
