/*
 * Uploads the file at path as the avatar of the pet named by petId and reports only completion or
 * failure through a Completable. Unlike UploadAttachmentInvoke, it passes no file extension to
 * FileUtils.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils
import io.reactivex.Completable

class UploadAvatarInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val petId: String,
    private val path: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The multipart body is built on each invoke, before the upload call, so an exception from
        // FileUtils surfaces from invoke itself.
        val document = FileUtils.createMultiPartBody(path)

        return executor.service.uploadAvatar(petId,document,options)
    }
}
