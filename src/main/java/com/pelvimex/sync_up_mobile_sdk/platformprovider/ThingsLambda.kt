/*
 * Fetches the list of things, with a start date sent to the service. It routes the list through
 * ThingsMapper, which updates the analytics registration before the list reaches subscribers.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import io.reactivex.Single
import java.util.Date

class ThingsLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val startDateTime: Date?
) : (CacheMode) -> Single<List<Thing>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Thing>> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // DateUtils formats the date in the local time zone before the call. What a null
        // startDateTime sends depends on that formatter.
        return service.getThings(DateUtils.defaultFormatWithLocalTimezone(startDateTime), options)
            .map(ThingsMapper)
    }
}
