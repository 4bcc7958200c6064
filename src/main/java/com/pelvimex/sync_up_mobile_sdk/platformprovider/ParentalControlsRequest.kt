package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ParentalControlSettings
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Represents a request to retrieve parental control settings.
 *
 * This class is a function of [CacheMode] that fetches parental control
 * settings for a specific device identified by its [thingId].
 *
 * @property overrides Optional retry and timeout overrides to customize the API call behavior.
 * @property executor Provides the [ApiService] the request is made with.
 * @property thingId Identificador único del dispositivo para solicitar sus configuraciones de control parental.
 */
internal class ParentalControlsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String
) : (CacheMode) -> Single<ParentalControlSettings> {
    /**
     * A fresh ApiCallOptions is built on every call from the cache mode passed in, so one instance
     * can be invoked again with a different mode. thingId and overrides stay fixed for its
     * lifetime.
     */
    override fun invoke(cacheMode: CacheMode): Single<ParentalControlSettings> {
        // When overrides is null, both retry and timeout options are passed as null.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service.getParentalControls(thingId, options)
    }
}
