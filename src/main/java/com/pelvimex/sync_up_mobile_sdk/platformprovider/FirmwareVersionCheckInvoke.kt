/*
 * Sends a current firmware version to the service for a version check and returns the service's
 * Single of FirmwareVersionCheckResponse. It keeps the (CacheMode) -> Single shape, so it can be
 * invoked the same way as the other invoke classes. The version and overrides are fixed when the
 * object is built.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.FirmwareVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class FirmwareVersionCheckInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val version: CurrentFirmwareVersion
) : (CacheMode) -> Single<FirmwareVersionCheckResponse> {
    /**
     * Each invoke sends the same version object held since construction, and no check of its
     * contents happens here.
     */
    override fun invoke(cacheMode: CacheMode): Single<FirmwareVersionCheckResponse> {
        // The options are built but this endpoint takes none.
        ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        // The result comes straight from the service.
        return executor.service.checkFirmwareVersion(version)
    }

}
