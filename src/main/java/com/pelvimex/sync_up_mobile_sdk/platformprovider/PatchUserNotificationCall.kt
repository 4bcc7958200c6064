/*
 * Applies JSON patch operations to one user notification, identified by notificationId, and yields
 * the updated Notification from ApiService. The object is a function of CacheMode, so the cache
 * mode is supplied by whoever invokes it, while the other arguments are captured in the
 * constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class PatchUserNotificationCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val notificationId: String,
    private val patches: List<JsonPatch>
) : (CacheMode) -> Single<Notification> {
    /**
     * Each invocation builds new ApiCallOptions from the given cache mode and from the retry and
     * timeout settings of the nullable overrides.
     */
    override fun invoke(cacheMode: CacheMode): Single<Notification> =
        executor.service.patchUserNotification(notificationId, patches,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
