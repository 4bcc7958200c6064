/*
 * Wraps the sound setting request for one thing as a function of the cache mode, so the same
 * request can run under different cache modes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SoundSettingsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class SoundSettingLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String
) : (CacheMode) -> Single<SoundSettingsResponse> {

    override fun invoke(cacheMode: CacheMode): Single<SoundSettingsResponse> {
        // Retry and timeout come from the overrides when they are present and are null otherwise.
        // The cache mode is the only input that changes per call.
        val options = ApiCallOptions(
            cacheMode, overrides?.retryOptions, overrides
                ?.timeoutOptions
        )
        val service = executor.service
        // thingId is fixed at construction, so every call targets the same thing.
        return service.getSoundSetting(thingId, options)
    }
}
