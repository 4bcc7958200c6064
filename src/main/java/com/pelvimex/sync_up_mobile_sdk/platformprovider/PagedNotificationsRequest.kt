/*
 * Fetches a page of user notifications from an optional start date-time as a function of
 * CacheMode. Unlike NotificationsRequest, it carries a page size and continuation token and emits
 * a single UserNotification rather than a list.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.UserNotification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PagedNotificationsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val startDateTime: String?,
    private val pageSize: Int?,
    private val continuationToken: String?
) : Function1<CacheMode, Single<UserNotification>> {
    override fun invoke(cacheMode: CacheMode): Single<UserNotification> {
        // Every argument here is nullable. Because the token is fixed per instance, fetching
        // another page needs another instance.
        return executor.service.getPagedNotifications(
            startDateTime,
            pageSize,
            continuationToken,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
