/*
 * Sends a preset-messages patch. The class is a function from CacheMode to
 * Single<PresetMessagesResponse>, so the caller picks the cache mode on each invocation. The
 * target id, the patch list, the executor and the overrides stay fixed from construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class PatchPresetMessagesCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val presetMessagesId: String,
    private val patches: List<JsonPatch>
) : (CacheMode) -> Single<PresetMessagesResponse> {
    override fun invoke(cacheMode: CacheMode): Single<PresetMessagesResponse> {
        // Options are rebuilt on every invocation; when overrides is null, the retry and timeout
        // options are null instead of failing.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The id and the patch list go to the service in the order they were stored.
        return executor.service.patchPresetMessages(presetMessagesId, patches, options)
    }
}
