/*
 * Creates a Task through the executor's service, with the request body fixed at construction and
 * the cache mode supplied at each invocation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.CreateTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateTaskCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateTaskRequest
): (CacheMode) -> Single<Task> {
    /**
     * Because the class implements (CacheMode) -> Single<Task>, callers can invoke an instance
     * directly, as in call(mode), and can pass it wherever such a function is expected.
     */
    override fun invoke(cacheMode: CacheMode): Single<Task> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // No retry or timeout logic lives here; those settings travel inside options to
        // createTask.
        return executor.service.createTask(request, options)
    }
}
