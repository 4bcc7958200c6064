/*
 * Sends a SoundSettingsRequest for the thing named by thingId and returns the service's
 * SoundSettingsResponse as a Single. Unlike the schedule wrappers above, the request type differs
 * from the response type. The arguments are stored at construction, and the service call is made
 * only when invoke runs.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SoundSettingsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.SoundSettingsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class UpdateSoundSettingsInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val request: SoundSettingsRequest
) : (CacheMode) -> Single<SoundSettingsResponse> {

    override fun invoke(cacheMode: CacheMode): Single<SoundSettingsResponse> {
        // Options are rebuilt on each invoke, so the retry and timeout from overrides pair with
        // whichever cache mode this call receives. With null overrides, both are null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateSoundSettings(thingId,request,options)
    }
}
