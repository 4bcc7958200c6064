/*
 * Fetches one content document by its content id through the API service, as a function of the
 * cache mode, so the caller picks caching on each call while the id and overrides stay fixed from
 * construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class ContentByContentIdInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contentId: String,
) : (CacheMode) -> Single<ContentDocument> {
    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        // Only retry and timeout come from overrides, and when overrides is null both are passed
        // as null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getContentByContentId(contentId, options)
    }
}
