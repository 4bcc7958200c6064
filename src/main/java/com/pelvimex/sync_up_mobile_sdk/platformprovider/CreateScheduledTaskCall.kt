/*
 * Sends a CreateAlertRequest to the service's createScheduledTask endpoint and yields the
 * AlertsFamilyLocation it returns. The class is itself a function from CacheMode to Single, so a
 * caller holding it decides caching on each invocation. The request body and overrides stay fixed
 * from construction.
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

internal class CreateScheduledTaskCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateAlertRequest
) : (CacheMode) -> Single<AlertsFamilyLocation> {
    override fun invoke(cacheMode: CacheMode): Single<AlertsFamilyLocation> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The Single comes straight from the service with no mapping, so its success value and its
        // errors are the service's own.
        return executor.service.createScheduledTask(request, options)
    }
}
