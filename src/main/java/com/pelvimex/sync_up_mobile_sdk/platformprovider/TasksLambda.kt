/*
 * Wraps the task list request as a function of the cache mode. Unlike the per-thing lambdas it
 * takes no id, so every call asks the service for the same task list.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class TasksLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<List<Task>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Task>> {
        // Null overrides give null retry and timeout options, which leaves only the cache mode
        // set.
        val options = ApiCallOptions(
            cacheMode, overrides?.retryOptions, overrides?.timeoutOptions
        )
        val service = executor.service
        return service.getTasks(options)
    }
}
