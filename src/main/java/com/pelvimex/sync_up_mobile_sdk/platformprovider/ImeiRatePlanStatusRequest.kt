/*
 * Wraps the IMEI rate plan status call as a function of CacheMode. The hardware id and overrides
 * are fixed per instance, and each invoke pairs them with the requested cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RatePlan
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class ImeiRatePlanStatusRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val hardwareId: String?
) : Function1<CacheMode, Single<RatePlan>> {
    override fun invoke(cacheMode: CacheMode): Single<RatePlan> {
        // hardwareId is nullable and is forwarded without any check, so a null id reaches the
        // service call as it is.
        return executor.service.getIMEIRatePlanStatus(
            hardwareId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
