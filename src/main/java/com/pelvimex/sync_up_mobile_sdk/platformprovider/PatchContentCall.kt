/*
 * Applies JsonPatch operations to the content identified by contentId and yields the
 * ContentDocument the service returns. Construction fixes the target and the patch list, and each
 * invocation only chooses the cache mode for the patchContent call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Takes the same list-of-maps patch shape as PatchAppointmentByIdCall, but returns
 * Single<ContentDocument> instead of Completable.
 */
class PatchContentCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contentId: String,
    private val request: List<JsonPatch>
) : (CacheMode) -> Single<ContentDocument> {

    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        // With no overrides, the retry and timeout options are null; otherwise they are read from
        // overrides on every invocation, not at construction.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.patchContent(contentId, request, options)
    }
}
