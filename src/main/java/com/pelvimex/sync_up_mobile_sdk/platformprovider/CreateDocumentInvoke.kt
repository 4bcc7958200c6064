/*
 * Stores a ContentDocument and, when invoked, submits it to the service's postContent. It returns
 * that Single of ContentDocument directly, with no mapping applied to what the service emits.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class CreateDocumentInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val document: ContentDocument
) : Function1<CacheMode, Single<ContentDocument>> {


    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        // The call options are built but postContent does not take them
        ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        // Only the stored document is passed, so every invoke sends the same object whatever cache
        // mode it was given.
        return executor.service.postContent(
            document
        )
    }

}
