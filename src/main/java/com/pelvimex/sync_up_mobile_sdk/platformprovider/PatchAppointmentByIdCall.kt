/*
 * Sends a list of JsonPatch operations for the appointment with the given id through the
 * executor's service, and the call completes without a body. The id and patch list are fixed at
 * construction, and each invocation passes them with call options built from the cache mode and
 * any retry and timeout overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class PatchAppointmentByIdCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val id: String,
    private val patches: List<JsonPatch>
) : (CacheMode) -> Completable {

    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.patchAppointmentById(id, patches, options)
    }
}
