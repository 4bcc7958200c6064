/*
 * Uploads the file at path as an attachment to the content named by contentId and returns the
 * ContentDocument from the service. FileUtils turns the file into a multipart body inside invoke,
 * not at construction. As a result, the body is built again on every invoke.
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

class UploadAttachmentInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contentId: String,
    private val path: String,
    private val fileExt: String?
) : (CacheMode) -> Single<ContentDocument> {

    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {

        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        // fileExt may be null and is handed to FileUtils as is. The body is built before the
        // service call, so an exception here is thrown from invoke rather than delivered through
        // the Single.
        val document = FileUtils.createMultiPartBody(path, fileExt)

        return executor.service.uploadAttachment(contentId, document,options)
    }
}
