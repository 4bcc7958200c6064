/*
 * Asks the executor's service to create a group from the stored request and returns a Single
 * holding the Group it yields. Calling the object with a cache mode builds fresh per-call options
 * and hands them to the service along with the request.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Invokes creating a group operation
 */
internal class CreateGroupInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<CoreApiService>,
    private val createGroupRequest: CreateGroupRequest
) : Function1<CacheMode, Single<Group>> {
    override fun invoke(cacheMode: CacheMode): Single<Group> {
        // A null overrides sends both retry and timeout as null. A present one supplies both from
        // the same object.
        val opts = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The Single is returned directly, without extra mapping or error handling.
        return executor.service.createGroup(createGroupRequest, opts)
    }
}
