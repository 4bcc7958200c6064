/*
 * Fetches the preset messages response for one device, named by thingId, as an RxJava Single. The
 * class is a function of CacheMode: invoke combines that mode with the optional overrides into
 * ApiCallOptions and passes them with thingId to the executor's service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PresetMessagesRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String
) : (CacheMode) -> Single<PresetMessagesResponse> {
    override fun invoke(cacheMode: CacheMode): Single<PresetMessagesResponse> {
        // A null overrides leaves both retry and timeout options null, and only the cache mode is
        // set.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // thingId is forwarded as given. It is not checked for blank or malformed values here.
        return executor.service.getPresetMessages(thingId, options)
    }
}
