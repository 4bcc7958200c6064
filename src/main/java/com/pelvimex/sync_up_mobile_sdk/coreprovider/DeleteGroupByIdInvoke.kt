/*
 * Deletes one group by its id through the executor's service. The returned Completable signals
 * only completion or error, with no value. The id is bound at construction, and the cache mode at
 * call time.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Deletes a group by id
 */
internal class DeleteGroupByIdInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout are taken from overrides, or both are null when there are none.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deleteGroupById(groupId, opts)
    }
}
