package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Unlike the other invokers, the result type is Completable rather than Single of a model. The consent body
 * is sent with the thing id.
 */
internal class FamilyCoppaConsentInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val thingId: String,
    private val request: FamilyConsent,
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        // The arguments go as thing id, consent request, then options, and both request arguments
        // are fixed at construction.
        return executor.service.getFamilyCoppaConsent(thingId, request, options)
    }
}
