/*
 * Holds a contentId together with optional overrides and an executor. On each invoke it turns the
 * given CacheMode into call options and asks the executor's service to delete that content,
 * returning the service's Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

@Suppress("unused")
internal class DeleteContentByContentIdLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contentId: String
) : (CacheMode) -> Completable {

    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout come from overrides when it is present and are null otherwise; the
        // options object is rebuilt on every call.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deleteContentByContentId(contentId, options)
    }
}
