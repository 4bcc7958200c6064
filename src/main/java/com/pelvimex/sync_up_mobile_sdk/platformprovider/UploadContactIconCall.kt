/*
 * Wraps one contact-icon upload as a function of the cache mode. The contact id, file path and
 * request overrides are fixed at construction, and the caller picks the cache mode when it invokes
 * the object. Each invocation builds new call options and a new multipart body from the path, then
 * passes both to the executor's API service and returns that service's Single.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils
import io.reactivex.Single

/**
 * Uploads the file at [path] as the icon of the contact [contactId], using the given cache mode
 * and the retry and timeout options of [overrides].
 */
internal class UploadContactIconCall(
        private val overrides: RequestOverrides?,
        private val executor: RequestExecutor<ApiService>,
        private val contactId: String,
        private val path: String
) : (CacheMode) -> Single<Contact> {

    override operator fun invoke(cacheMode: CacheMode): Single<Contact> {
        // When overrides is null, both retry and timeout options are null, so only the cache mode
        // shapes this request.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.uploadContactIcon(
                contactId,
                FileUtils.createMultiPartBody(path),
                options
        )
    }
}
