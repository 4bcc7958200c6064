/*
 * Registers a device by its IMEI: it wraps the IMEI string in a RegisterDeviceRequest and sends it
 * through ApiService, yielding a list of RegisterDeviceResponse rather than one. The cache mode is
 * given at invocation; imei, executor and overrides are fixed in the constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.RegisterDeviceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class RegisterDeviceCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val imei: String
) : (CacheMode) -> Single<List<RegisterDeviceResponse>> {
    /**
     * The request object and the options are built fresh on each invocation from the stored imei
     * and overrides; a null overrides gives null retry and timeout.
     */
    override fun invoke(cacheMode: CacheMode): Single<List<RegisterDeviceResponse>> =
        executor.service.registerDeviceIMEI(RegisterDeviceRequest(imei), ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
