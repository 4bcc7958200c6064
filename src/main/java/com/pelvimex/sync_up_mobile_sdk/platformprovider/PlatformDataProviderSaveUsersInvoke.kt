/*
 * Captures one User value and optional overrides, and maps a cache mode to the Single<User> that
 * the service's saveUsers call returns.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single


/**
 * The users field holds a single User, not a collection, and is sent as-is as the request body.
 */
class PlatformDataProviderSaveUsersInvoke(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val users: User
) : Function1<CacheMode, Single<User>> {
    override fun invoke(cacheMode: CacheMode): Single<User> {
        // Retry and timeout options are null when overrides is null; the cache mode is taken from
        // the argument.
        return executor.service.saveUsers(
            users,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
    }
}
