/*
 * Wraps the terms document request as a function of the cache mode. The language is fixed at
 * construction and sent with every call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class TermsLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val language: String?
) : (CacheMode) -> Single<List<TermsDocument>> {

    override fun invoke(cacheMode: CacheMode): Single<List<TermsDocument>> {
        // Retry and timeout settings come from the overrides, or are null when there are none.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // The language is passed through as given, including null. This class does not pick a
        // default language.
        return service.getTerms(language, options)
    }
}
