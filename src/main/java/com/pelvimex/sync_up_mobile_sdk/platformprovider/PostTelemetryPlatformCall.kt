/*
 * Posts a telemetry payload for one installation through StandAloneAuthApiService instead of
 * ApiService. It yields the raw Gson JsonObject that the service returns, with no typed model. It
 * still has the same CacheMode-to-Single shape as the other call classes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.google.gson.JsonObject
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.telemetry.TelemetryPayload
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.StandAloneAuthApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the stand-alone auth service call; the built call options are not passed on
 */
internal class PostTelemetryPlatformCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<StandAloneAuthApiService>,
    private val installationId: String,
    private val telemetryPayload: TelemetryPayload
) : (CacheMode) -> Single<JsonObject> {
    override fun invoke(cacheMode: CacheMode): Single<JsonObject> {
        ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The request goes out with just installationId and telemetryPayload as arguments, on the
        // stand-alone auth service held by this executor.
        return executor.service.postTelemetry(installationId, telemetryPayload)
    }
}
