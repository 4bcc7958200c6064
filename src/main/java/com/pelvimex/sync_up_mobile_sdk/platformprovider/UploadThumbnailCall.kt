/*
 * Turns a content-thumbnail upload into a function of the cache mode, with the content id, file
 * path and optional overrides captured up front. Invoking it builds call options and a multipart
 * body from the path at that moment, not at construction. It then delegates to the API service
 * held by the executor and returns the service's Single unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils
import io.reactivex.Single

/**
 * Uploads the file at [path] as the thumbnail of the content [contentId], using the given cache mode
 * and the retry and timeout options of [overrides].
 */
internal class UploadThumbnailCall(
        private val overrides: RequestOverrides?,
        private val executor: RequestExecutor<ApiService>,
        private val contentId: String,
        private val path: String
) : (CacheMode) -> Single<ContentDocument> {

    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        // A null overrides object yields null retry and timeout options rather than failing,
        // leaving the cache mode as the only setting.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.uploadThumbnail(
                contentId,
                FileUtils.createMultiPartBody(path),
                options
        )
    }
}
