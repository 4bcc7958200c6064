/*
 * Binds a user task id and optional request overrides into a function object that, given a cache
 * mode, asks the service to delete that task and returns its Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class DeleteTaskInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val userTaskId: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Call options are rebuilt on each invoke, so repeated calls with different cache modes
        // still share the same retry and timeout settings.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service.deleteTask(userTaskId, callOptions)
    }
}
