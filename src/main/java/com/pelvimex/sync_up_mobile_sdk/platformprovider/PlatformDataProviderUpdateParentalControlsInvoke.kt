/*
 * Updates the parental control settings of one thing by id, sending the settings object and
 * returning the service's Single of ParentalControlSettings. invoke takes the cache mode and
 * merges it with the optional overrides into call options.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ParentalControlSettings
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdateParentalControlsInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val parentalControlSettings: ParentalControlSettings
) : Function1<CacheMode, Single<ParentalControlSettings>> {
    override fun invoke(cacheMode: CacheMode): Single<ParentalControlSettings> {
        // With overrides absent, retry and timeout are null and only the cache mode reaches the
        // service.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The request body and the result share the ParentalControlSettings type.
        return executor.service
            .updateParentalControls(thingId, parentalControlSettings, options)
    }
}
