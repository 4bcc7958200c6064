package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.ScheduledSchoolMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Represents a request to retrieve the list of scheduled school modes.
 *
 * This class is a function of [CacheMode] that fetches the configured
 * school modes.
 *
 * @property overrides Optional retry and timeout overrides to customize the API call behavior.
 * @property executor Provides the [ApiService] the request is made with.
 */
internal class ScheduledSchoolModesRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<List<ScheduledSchoolMode>> {
    /**
     * No id is taken, so every call asks for the full list of school modes. Only the cache mode
     * can vary between calls on the same instance.
     */
    override fun invoke(cacheMode: CacheMode): Single<List<ScheduledSchoolMode>> {
        // A null overrides yields null retry and timeout options.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service.getScheduledSchoolModes(options)
    }
}
