package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Executes a request to send SOS for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderSendSOS(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>
) : (CacheMode) -> Completable {

    /**
     * The call completes without a value, so callers learn only success or failure. No identifiers
     * are passed, so the request depends on cacheMode and overrides alone. A null overrides gives
     * null retry and timeout options.
     */
    override operator fun invoke(cacheMode: CacheMode): Completable =
        executor.service.sendSOS(
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
