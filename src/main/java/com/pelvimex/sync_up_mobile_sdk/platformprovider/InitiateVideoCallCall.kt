/*
 * Binds a VideoCallInitiationRequest to the executor's service so that starting a video call needs
 * only a cache mode. As a (CacheMode) -> Single function, an instance can be passed wherever such
 * a function is expected, and every invocation forwards the same request.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling.VideoCallInitiationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling.VideoCallInitiationResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class InitiateVideoCallCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: VideoCallInitiationRequest
) : (CacheMode) -> Single<VideoCallInitiationResponse> {

    override fun invoke(cacheMode: CacheMode): Single<VideoCallInitiationResponse> {
        // Overrides supplies the retry and timeout settings; without it both are null and only the
        // cache mode is set.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.initiateVideoCall(request, options)
    }
}
