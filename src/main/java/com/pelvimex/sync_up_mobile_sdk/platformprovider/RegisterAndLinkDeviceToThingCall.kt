/*
 * Registers a device and links it to a thing in one request. It sends a DeviceLinkOperation of
 * kind REGISTER, carrying the hardware id and onboarding method, to ApiService's link endpoint for
 * thingId. It yields a single RegisterDeviceResponse. The cache mode comes at invocation, and all
 * else is fixed at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Links the device to the thing with a REGISTER operation
 */
internal class RegisterAndLinkDeviceToThingCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val hardwareId: String,
    private val onboardingMethod: OnboardingMethod
) : (CacheMode) -> Single<RegisterDeviceResponse>{
    /**
     * hardwareId is passed by position between named arguments. Kotlin allows this only while kind
     * and hardwareId sit at their declared first and second positions in DeviceLinkOperation, so
     * reordering that constructor's parameters would break this call.
     */
    override fun invoke(cacheMode: CacheMode): Single<RegisterDeviceResponse> =
        executor.service.linkDeviceToThing(
            thingId,
            DeviceLinkOperation(
                kind = DeviceLinkOperation.Kind.REGISTER,
                hardwareId,
                onboardingMethod = onboardingMethod
            ),
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
