/*
 * Captures notification content, a target user ID and optional overrides, and turns a cache mode
 * into the Completable from the service's sendPushToUser call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable


/**
 * Content and userId are fixed at construction, so every invocation targets the same user with the
 * same content and differs only in cache mode.
 */
class PlatformDataProviderSendPushToUserInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val content: AppCenterNotificationContent,
    private val userId: String
) : Function1<CacheMode, Completable> {
    /**
     * The content goes before the user ID, in the same order as the constructor parameters,
     * followed by the built options.
     */
    override fun invoke(cacheMode: CacheMode): Completable {
        // Null overrides forward null retry and timeout options.
        return executor.service.sendPushToUser(
            content,
            userId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
