/*
 * Holds a CreateContactRequest and, on each invoke, forwards it with freshly built ApiCallOptions
 * to the service's createContact. It returns the resulting Single of Contact as it is.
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

class CreateContactInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: CreateContactRequest
) : Function1<CacheMode, Single<Contact>> {
    override fun invoke(cacheMode: CacheMode): Single<Contact> {
        // cacheMode always comes from the argument. Retry and timeout come from overrides and are
        // null when overrides is null. Repeated invokes send the same request object each time.
        return executor.service.createContact(
            request,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }
}
