/*
 * Sends a CreateAlertRequest as the update to the scheduled task named by taskId and yields the
 * AlertsFamilyLocation that the service returns. The id, body and overrides are fixed at
 * construction. The cache mode arrives through invoke, which pairs it with any retry and timeout
 * overrides in an ApiCallOptions.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.CreateAlertRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class UpdateScheduledTaskInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val taskId: String,
    private val request: CreateAlertRequest,
) : (CacheMode) -> Single<AlertsFamilyLocation> {

    override fun invoke(cacheMode: CacheMode): Single<AlertsFamilyLocation> {

        // Both override values fall back to null together when overrides is absent, so a per-call
        // retry or timeout can come only from a RequestOverrides.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        return executor.service.updateScheduledTask(taskId, request, options)
    }
}
