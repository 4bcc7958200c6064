package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PlaceGroupMemberToggleStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to get place group member toggle status for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderGetPlaceGroupMemberToggleStatus(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val placeId: String
) : (CacheMode) -> Single<List<PlaceGroupMemberToggleStatus>> {

    /**
     * groupId then placeId go by position and share one type, so the compiler will not catch them
     * swapped. Every call reuses the ids fixed at construction and only cacheMode changes. A null
     * overrides leaves retry and timeout options null.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<List<PlaceGroupMemberToggleStatus>> =
        executor.service.getPlaceGroupMemberToggleStatus(
            groupId,
            placeId,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
