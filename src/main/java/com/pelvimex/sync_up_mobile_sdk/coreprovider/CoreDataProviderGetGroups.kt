package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to get list-of-groups data for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderGetGroups(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>
) : (CacheMode) -> Single<List<Group>> {

    /**
     * No identifiers are passed, so the request depends only on cacheMode and overrides. A null
     * overrides leaves both retry and timeout options null.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<List<Group>> =
        executor.service.getGroups(
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
