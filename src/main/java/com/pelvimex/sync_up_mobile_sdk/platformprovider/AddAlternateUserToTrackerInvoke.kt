/*
 * Wraps one tracker-sharing request so it can be run later with a cache mode chosen by the caller.
 * invoke hands the stored PersonTrackerSharing to the executor's service, together with freshly
 * built call options, and returns the service's Single of Tracker unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.PersonTrackerSharing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class AddAlternateUserToTrackerInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: PersonTrackerSharing
) : Function1<CacheMode, Single<Tracker>> {
    override fun invoke(cacheMode: CacheMode): Single<Tracker> {
        // cacheMode always comes from the argument, so the same request can be sent with a
        // different mode on each invoke. Retry and timeout come from overrides, and both are null
        // when overrides is null.
        return executor.service.addAlternateUserToTracker(
            request,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }

}
