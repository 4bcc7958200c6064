/*
 * Calls the service's deleteInvitePhoneLocation for a fixed inviteId whenever it is invoked. The
 * caller passes a CacheMode on each invoke and receives the Completable the service returns.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

@Suppress("unused")
internal class DeleteInvitePhoneLocationLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val inviteId: String
) : (CacheMode) -> Completable {

    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Options are rebuilt per call; retry and timeout are null whenever overrides is null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deleteInvitePhoneLocation(inviteId, options)
    }
}
