/*
 * Fetches every scheduled task as a Single list of alerts family location entries, with no id
 * parameter. invoke pairs the caller's cache mode with the optional overrides in new
 * ApiCallOptions before calling the executor's service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class ScheduledTasksRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<List<AlertsFamilyLocation>> {
    override fun invoke(cacheMode: CacheMode): Single<List<AlertsFamilyLocation>> {
        // Because overrides is nullable, the safe calls pass null retry and timeout options when
        // no overrides were given.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // This call returns the same element type as the single-task request, but it takes only
        // the options.
        return executor.service.getScheduledTasks(options)
    }
}
