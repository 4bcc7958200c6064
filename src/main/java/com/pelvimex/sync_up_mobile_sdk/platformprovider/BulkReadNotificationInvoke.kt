/*
 * Packages a list of notification ids for a bulk read and leaves only the cache mode open. invoke
 * forwards the list and per-call options to the service's bulkReadNotification and returns its
 * Completable, which signals completion or an error but carries no value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class BulkReadNotificationInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val notificationsIdList: List<String?>
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // The list goes out exactly as given, so null entries and an empty list are not filtered
        // here. Retry and timeout are null when overrides is null.
        return executor.service.bulkReadNotification(
            notificationsIdList,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }

}
