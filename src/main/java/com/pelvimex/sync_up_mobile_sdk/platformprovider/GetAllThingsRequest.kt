/*
 * Fetches the list of AllThing items from an optional start date. Invoking it with a cache mode
 * builds ApiCallOptions from that mode and any retry and timeout overrides, formats the start date
 * through DateUtils, calls getAllThings and copies the returned list through AllThingsListMapper.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import java.util.Date
import io.reactivex.Single

internal class GetAllThingsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val startDateTime: Date?
) : (CacheMode) -> Single<List<AllThing>> {

    override fun invoke(cacheMode: CacheMode): Single<List<AllThing>> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The nullable date is handed to DateUtils as it is, so DateUtils decides what string is
        // sent when no start date was given.
        return executor.service
            .getAllThings(DateUtils.defaultFormatWithLocalTimezone(startDateTime), options)
            .map(AllThingsListMapper)
    }
}
