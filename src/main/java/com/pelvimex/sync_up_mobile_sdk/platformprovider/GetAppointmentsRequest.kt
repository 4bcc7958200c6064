/*
 * Fetches appointments filtered by a map of query parameters. Invoking it with a cache mode builds
 * ApiCallOptions from that mode plus any retry and timeout overrides, and returns the service's
 * Single directly, with no mapping step.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.GetApptResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetAppointmentsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val queries: Map<String, String>
) : (CacheMode) -> Single<GetApptResponse> {

    override fun invoke(cacheMode: CacheMode): Single<GetApptResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The query map fixed at construction is sent on every invocation; nothing is added to it,
        // removed from it or checked here.
        return executor.service
            .getAppointments(queries, options)
    }
}
