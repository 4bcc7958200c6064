/*
 * Requests deletion of the account via deleteAccount and exposes the outcome as a Completable,
 * which reports only completion or an error, with no value. Invoking with a cache mode assembles
 * the call options from it and from the overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

/**
 * Takes no identifier, so deleteAccount receives only the call options. Here overrides is Completable public
 * property.
 */
internal class DeleteAccountCall(
    val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
): (CacheMode) -> Completable {
    /**
     * The options object is the only argument to deleteAccount, so retry, timeout and cache mode
     * are all this call controls.
     */
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service.deleteAccount(options)
    }
}
