package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to get the places data for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderGetPlacesById(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val placeId: String
) : (CacheMode) -> Single<List<Places>> {

    /**
     * groupId precedes placeId; both are plain Strings, so a swap still compiles. The result is a
     * list even though a single placeId is given. A null overrides gives null retry and timeout
     * options.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<List<Places>> =
        executor.service.getPlacesById(
            groupId,
            placeId,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
