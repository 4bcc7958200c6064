/*
 * Issues the service's delete-places-by-group call for the stored group id and returns a
 * Completable that reports only success or failure. No place id is held, so the call is scoped by
 * group alone.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Delete Places By Group Id
 */
internal class DeletePlacesByGroupIdInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Overrides may be null, in which case retry and timeout are both passed as null.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deletePlacesByGroupId(groupId, opts)
    }
}
