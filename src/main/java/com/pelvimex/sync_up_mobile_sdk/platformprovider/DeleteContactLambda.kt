package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Holds a contact id fixed at construction so the call can be invoked repeatedly.
 */
@Suppress("unused")
internal class DeleteContactLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contactId: String
) : (CacheMode) -> Completable {

    /**
     * The cacheMode parameter keeps the same (CacheMode) -> Completable signature as the other delete
     * lambdas.
     */
    override operator fun invoke(cacheMode: CacheMode): Completable {
        // The options are built but deleteContact takes none
        ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.deleteContact(contactId)
    }
}
