/*
 * Stores four string identifiers and optional overrides at construction, then on each call
 * forwards them to the service's trip history method with fresh ApiCallOptions and returns that
 * Single unchanged. Only cacheMode varies from one call to the next.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Executes a request to get the trip history of things data for the given cache mode,
 * applying the retry and timeout options of [overrides] when present.
 */
internal class CoreDataProviderGetTripHistoryOfThingTypeByGroupIdAndThingId(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    val groupId: String,
    val thingType: String,
    val thingId: String,
    val startingAtEarlierThan: String
) : (CacheMode) -> Single<List<ThingTrip>> {

    /**
     * All four identifiers are Strings passed by position, so reordering them still compiles;
     * their order must match the service method's parameters. startingAtEarlierThan is forwarded
     * as given, with no parsing or checks here.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<List<ThingTrip>> =
        executor.service.getTripHistoryOfThingTypeByGroupIdAndThingId(
            groupId,
            thingType,
            thingId,
            startingAtEarlierThan,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions
            )
        )
}
