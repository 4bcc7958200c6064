/*
 * Binds a placeId, optional overrides and an executor into a function from CacheMode to
 * Completable. When invoked, it requests deletion of that place from the API service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

@Suppress("unused")
internal class DeletePlaceLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val placeId: String
) : (CacheMode) -> Completable {

    override operator fun invoke(cacheMode: CacheMode): Completable {
        // When overrides is null, the retry and timeout options are null; no default is filled in
        // here.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deletePlace(placeId, options)
    }
}
