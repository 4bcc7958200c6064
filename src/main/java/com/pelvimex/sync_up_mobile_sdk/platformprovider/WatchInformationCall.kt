/*
 * Fetches WatchInformation for one device id through the service's getWatchInformation method, as
 * a function of cache mode. The device id is fixed at construction, and no request body is sent,
 * only the id and the call options.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.WatchInformation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class WatchInformationCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val deviceId: String
) : (CacheMode) -> Single<WatchInformation> {

    override fun invoke(cacheMode: CacheMode): Single<WatchInformation> {
        // A null overrides leaves the retry and timeout options null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.getWatchInformation(deviceId, options)
    }
}
