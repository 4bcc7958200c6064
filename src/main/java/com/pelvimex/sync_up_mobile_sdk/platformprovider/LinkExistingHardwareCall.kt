/*
 * Links the hardware identified by hardwareId to a thing by calling the same linkDeviceToThing
 * endpoint as LinkDeviceOperationCall. Callers supply only the two identifiers, and the operation
 * body is assembled here with its kind fixed to LINK_EXISTING.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class LinkExistingHardwareCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val hardwareId: String
) : (CacheMode) -> Single<RegisterDeviceResponse> {

    override fun invoke(cacheMode: CacheMode): Single<RegisterDeviceResponse> {
        // A null overrides yields null retry and timeout options.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)

        // A new DeviceLinkOperation is created on every invocation, pairing LINK_EXISTING with the
        // stored hardwareId.
        return executor.service.linkDeviceToThing(
            thingId,
            DeviceLinkOperation(DeviceLinkOperation.Kind.LINK_EXISTING, hardwareId),
            options
        )
    }
}
