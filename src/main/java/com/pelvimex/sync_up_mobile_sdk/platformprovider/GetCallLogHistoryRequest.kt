/*
 * Fetches the call log history of one thing, optionally filtered. Invoking it with a cache mode
 * builds ApiCallOptions from that mode and any overrides, then picks between two getCallLogHistory
 * overloads depending on whether a query map was given.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CallLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetCallLogHistoryRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val queries: Map<String, String>?,
    private val thingId: String
) : (CacheMode) -> Single<List<CallLog>> {

    override fun invoke(cacheMode: CacheMode): Single<List<CallLog>> {

        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // Only a null map selects the overload without queries; an empty but non-null map still
        // goes to the overload that takes a query map.
        val apiRequest = executor.service
        // Without queries the unfiltered history is requested
        return if (queries != null) { apiRequest.getCallLogHistory(thingId, queries, options) }
                else { null }
            ?: apiRequest.getCallLogHistory(thingId, options)
    }
}
