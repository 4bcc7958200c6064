/*
 * Deletes one attachment that belongs to a piece of content. contentId and attachmentId are fixed
 * when the call is built and are passed, with the options, to deleteAttachmentById. The outcome is
 * a Completable with no payload.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class DeleteAttachmentCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contentId: String,
    private val attachmentId: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // Both ids are Strings, so swapping contentId and attachmentId still compiles. The order
        // here is content first, attachment second, then options.
        return executor.service.deleteAttachmentById(
            contentId,
            attachmentId,
            options
        )
    }
}
