/*
 * Fetches the alerts family location entries for one scheduled task, chosen by taskId, as a Single
 * of a list. Each invoke builds ApiCallOptions from the caller's cache mode plus any retry and
 * timeout overrides, then delegates to the executor's service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class ScheduledTaskRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val taskId: String
) : (CacheMode) -> Single<List<AlertsFamilyLocation>> {
    override fun invoke(cacheMode: CacheMode): Single<List<AlertsFamilyLocation>> {
        // Retry and timeout come only from overrides and are null when overrides is null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The result type is a list even though one task id is requested. taskId is passed
        // unchanged and is not validated here.
        return executor.service.getScheduledTask(taskId, options)
    }
}
