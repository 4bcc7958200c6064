/*
 * Packages an avatar upload for the current user as a function of the cache mode, so no user id is
 * needed, and the path and optional overrides are set at construction. Each invocation builds
 * options and a multipart body, then returns the service's Completable, which carries no response
 * body.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils
import io.reactivex.Completable

/**
 * Uploads the file at [path] as the user's avatar, using the given cache mode
 * and the retry and timeout options of [overrides].
 */
internal class UploadUserAvatarCall(
        private val overrides: RequestOverrides?,
        private val executor: RequestExecutor<ApiService>,
        private val path: String
) : (CacheMode) -> Completable {

    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout are taken from overrides when it exists and are null otherwise.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.uploadUserAvatar(
                FileUtils.createMultiPartBody(path),
                options
        )
    }
}
