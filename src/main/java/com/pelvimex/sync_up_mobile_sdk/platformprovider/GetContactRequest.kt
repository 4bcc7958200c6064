/*
 * Fetches a single contact by id. Invoking it with a cache mode builds ApiCallOptions from that
 * mode together with the retry and timeout options of any overrides, then returns the service's
 * Single from getContact without mapping.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetContactRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contactId: String
) : (CacheMode) -> Single<Contact> {

    override fun invoke(cacheMode: CacheMode): Single<Contact> {
        // Options are rebuilt on every invocation, so one instance can be run again with a
        // different cache mode.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return executor.service
                        .getContact(contactId, options)
    }
}
