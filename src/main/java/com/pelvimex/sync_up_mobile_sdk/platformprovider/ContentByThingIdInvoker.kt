/*
 * Fetches content documents tied to a thing id and a content type, as a function from cache mode
 * to a Single, so each call can choose its own cache mode. The thing id, type and overrides are
 * fixed at construction and reused on every call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class ContentByThingIdInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val type: ContentType,
) : (CacheMode) -> Single<ContentDocumentResponse> {
    override fun invoke(cacheMode: CacheMode): Single<ContentDocumentResponse> {
        // A new options object is built on each call, and a null overrides leaves retry and
        // timeout null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getContentByThingId(thingId, type, options)
    }
}
