/*
 * Applies the stored list of JSON patches to one group through the executor's service and returns
 * a Single with the Group it gives back. The patch list is forwarded exactly as supplied. Nothing
 * here checks that it is non-empty or touches only the name.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Editing of group name
 */
internal class EditGroupNameInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val groupId: String,
    private val patches: List<JsonPatch>
) : Function1<CacheMode, Single<Group>> {
    override fun invoke(cacheMode: CacheMode): Single<Group> {
        // Retry and timeout come from overrides when present. Otherwise both are null.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The patches are sent unmodified, so whatever operations the list holds are what the
        // service receives.
        return executor.service.patchEditGroupName(groupId, patches, opts)
    }
}
