package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import okhttp3.ResponseBody
import io.reactivex.Single

/**
 * Executes a request to get the [ResponseBody] data for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderGetItems(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>
) : (CacheMode) -> Single<ResponseBody> {
    /**
     * The raw ResponseBody is returned without mapping to a model, so parsing falls to the caller.
     * A null overrides passes null retry and timeout options.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<ResponseBody> =
        executor.service
            .getItems(
                ApiCallOptions(
                    cacheMode = cacheMode,
                    retryOptions = overrides?.retryOptions,
                    timeoutOptions = overrides?.timeoutOptions
                )
            )
}
