/*
 * Fetches one page of call log history for a thing between a start and an end date-time, as a
 * function of CacheMode. The page size and continuation token are fixed per instance, so reading a
 * different page needs a new instance built with a different continuation token.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CallLogHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PagedCallLogHistoryRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val startDateTime: String,
    private val endDateTime: String,
    private val pageSize: Int?,
    private val continuationToken: String?
) : Function1<CacheMode, Single<CallLogHistory>> {
    override fun invoke(cacheMode: CacheMode): Single<CallLogHistory> {
        // Thing id and both date-times are non-null here, while page size and continuation token
        // may be null. All of them are passed in this order, followed by the call options, to the
        // service.
        return executor.service.getPagedCallLogHistory(
            thingId,
            startDateTime,
            endDateTime,
            pageSize,
            continuationToken,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
