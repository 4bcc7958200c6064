package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutGroupThingResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to put a thing in a group for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderPutThingInGroup(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val thingType: String,
    val thingId: String
) : (CacheMode) -> Single<PutGroupThingResponse> {
    /**
     * There is no request body. The thing is identified only by groupId, thingType and thingId,
     * passed by position in that order. cacheMode is still forwarded for this put. A null
     * overrides leaves retry and timeout options null.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<PutGroupThingResponse> =
        executor.service.putThingInGroup(
            groupId,
            thingType,
            thingId,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
