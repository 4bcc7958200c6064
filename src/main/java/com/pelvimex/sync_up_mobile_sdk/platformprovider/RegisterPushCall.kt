package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

/*
 Runs the service call with call options built from the cache mode and overrides
 */
internal class RegisterPushCall(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val request: RegisterPush
) : (CacheMode) -> Completable {
    /**
     * Unlike the other calls, the result type is Completable rather than Single of a model. The RegisterPush
     * request is sent as given, and a null overrides leaves retry and timeout null.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.registerPush(request,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
