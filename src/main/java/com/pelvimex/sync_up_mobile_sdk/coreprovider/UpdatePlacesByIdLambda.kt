/*
 * Holds the arguments for updating one place by id and turns a CacheMode into a Single<Places>
 * from the executor's CoreApiService, pairing the mode with retry and timeout options taken from
 * overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.UpdatePlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * updatePlaceRequest is a mutable ArrayList held by reference, so edits made to it before invoke
 * are passed to updatePlacesById.
 */
class UpdatePlacesByIdLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String,
    private val placeId: String,
    private val updatePlaceRequest: ArrayList<UpdatePlaceRequest>,
): (CacheMode) -> Single<Places> {
    override fun invoke(cacheMode: CacheMode): Single<Places> {
        // When overrides is null, the retry and timeout options are both null and only cacheMode
        // is set.
        return executor.service.updatePlacesById(groupId, placeId,
            updatePlaceRequest,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
    }
}
