/*
 * Builds the SMS log history request for one thing, run with a cache mode to produce a Single list
 * of SmsLog. Each call pairs the cache mode with any retry and timeout options from the overrides.
 * It then picks the service overload based on whether a query map was given.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.SmsLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class SmsLogHistoryLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val queries: Map<String, String>?,
    private val thingId: String
) : (CacheMode) -> Single<List<SmsLog>> {

    override fun invoke(cacheMode: CacheMode): Single<List<SmsLog>> {
        // When overrides is null, both retry and timeout options are null, so only the cache mode
        // changes from call to call.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        var maybe: Single<List<SmsLog>>? = null
        // An empty map that is not null still uses the query overload. Only a null map skips it.
        if (queries != null) {
            maybe = service.getSmsLogHistory(thingId, queries, options)
        }
        // Without queries (or without a result) the unfiltered history is requested
        maybe = maybe ?: service.getSmsLogHistory(thingId, options)
        return maybe
    }
}
