/*
 * Applies a list of JsonPatch operations to the task named by userTaskId and returns the updated
 * Task as a Single. Only the patch list is sent, not a whole Task. The list is passed through
 * untouched, so the caller's order of operations is kept.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class UpdateTaskInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val userTaskId: String,
    private val patches: List<JsonPatch>,
) : (CacheMode) -> Single<Task> {

    override fun invoke(cacheMode: CacheMode): Single<Task> {

        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        // The patches list and the id are forwarded as given, and an empty list is not filtered
        // out here.
        return executor.service.updateTask(userTaskId, patches, options)
    }
}
