/*
 * Fetches the list of all contacts. Each invocation combines the given cache mode with any retry
 * and timeout overrides into ApiCallOptions and returns the Single from getContacts as the service
 * provides it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetContactsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<List<Contact>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Contact>> {
        // When overrides is null, the retry and timeout options are both null.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service
                        .getContacts(options)
    }
}
