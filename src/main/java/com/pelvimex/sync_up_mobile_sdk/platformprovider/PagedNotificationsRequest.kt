package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.UserNotification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import sp.s_2

/**
 * pageSize and continuationToken are fixed at construction, so every invocation asks for the same
 * page; a new token needs a new instance.
 */
class PagedNotificationsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val startDateTime: String?,
    private val pageSize: Int?,
    private val continuationToken: String?
) : Function1<CacheMode, s_2<UserNotification>> {
    override fun invoke(cacheMode: CacheMode): s_2<UserNotification> {
        // Order is startDateTime, pageSize, continuationToken, then call options; null values pass
        // through unchanged.
        return executor.service.getPagedNotifications(
            startDateTime,
            pageSize,
            continuationToken,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
