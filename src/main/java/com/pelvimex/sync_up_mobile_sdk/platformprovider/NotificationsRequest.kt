/*
 * Fetches notifications from a given start date-time as a function of CacheMode, emitting the
 * whole list at once.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class NotificationsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val startDateTime: String?
) : Function1<CacheMode, Single<List<Notification>>> {
    override fun invoke(cacheMode: CacheMode): Single<List<Notification>> {
        // startDateTime is a nullable String forwarded without parsing or checks, so a null or
        // malformed value reaches the service call unchanged. Retry and timeout come from
        // overrides, and both are null when overrides is null.
        return executor.service.getNotifications(
            startDateTime,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
