/*
 * Holds a device token and optional overrides, and on each invoke asks the service to deregister
 * that token for push, passing call options built from the given cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class DeregisterPushInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceToken: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {

        // Without overrides, the retry and timeout options are null; the Completable from the
        // service is handed back unchanged.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service.deregisterPush(deviceToken, callOptions)
    }
}
