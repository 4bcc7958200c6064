package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.TogglePrivateModeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Executes a request to toggle the private mode of a thing in a group for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderTogglePrivateMode(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val thingType: String,
    val thingId: String,
    val togglePrivateModeRequest: TogglePrivateModeRequest
) : (CacheMode) -> Completable {

    /**
     * The call completes with no value. The three ids go by position as groupId, thingType,
     * thingId; all are Strings, so a reorder compiles. The body is passed by name. Each invocation
     * sends the same togglePrivateModeRequest fixed at construction. A null overrides leaves retry
     * and timeout options null.
     */
    override operator fun invoke(cacheMode: CacheMode): Completable =
        executor.service.togglePrivateMode(
            groupId,
            thingType,
            thingId,
            togglePrivateModeRequest,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
