/*
 * Binds a contact update to one contact id and request body, leaving the cache mode to whoever
 * invokes it. invoke merges that mode with any retry and timeout overrides into call options and
 * returns the service's Contact result as is.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class PlatformDataProviderUpdateContactInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val contactId: String,
    private val request: CreateContactRequest
) : Function1<CacheMode, Single<Contact>> {
    override fun invoke(cacheMode: CacheMode): Single<Contact> {
        // A null overrides leaves retry and timeout unset in the options; only the cache mode
        // comes from the caller.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )
        return executor.service
            .updateContact(contactId, request, options)
    }
}
