/*
 * Fetches communication log history for a thing between a start and an end time, with an optional
 * page size and continuation token. Invoking it with a cache mode builds ApiCallOptions from that
 * mode and any overrides and forwards all stored values to getCommunicationLogHistory, returning
 * its Single unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CommunicationLogHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Unlike GetAllThingsRequest, start and end arrive as ready strings, so no date formatting happens
 * here; pageSize and continuationToken may be null and are passed on as they are.
 */
internal class GetCommunicationLogHistoryRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val startDateTime: String,
    private val endDateTime: String,
    private val pageSize: Int?,
    private val continuationToken: String?
    ) : (CacheMode) -> Single<CommunicationLogHistory> {

    override fun invoke(cacheMode: CacheMode): Single<CommunicationLogHistory> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service
            .getCommunicationLogHistory(thingId, startDateTime, endDateTime, pageSize, continuationToken, options)
    }
}
