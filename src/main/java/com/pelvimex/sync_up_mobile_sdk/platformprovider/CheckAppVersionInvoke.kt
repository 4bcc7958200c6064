/*
 * Holds a CurrentAppVersion and, when invoked with a cache mode, passes it to the service's
 * checkVersion. It returns the Single of AppVersionCheckResponse that the service produces,
 * without mapping it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.AppVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Implementing Function1 lets callers treat this object as a (CacheMode) -> Single function and
 * call it more than once. Each call builds new ApiCallOptions but reuses the same
 * currentAppVersion.
 */
class CheckAppVersionInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val currentAppVersion: CurrentAppVersion
) : Function1<CacheMode, Single<AppVersionCheckResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<AppVersionCheckResponse> {
        // Only retryOptions and timeoutOptions are read from overrides, and a null overrides
        // leaves both null.
        return executor.service.checkVersion(
            currentAppVersion,
            ApiCallOptions(
                cacheMode = cacheMode,
                retryOptions = overrides?.retryOptions,
                timeoutOptions = overrides?.timeoutOptions,
            )
        )
    }

}
