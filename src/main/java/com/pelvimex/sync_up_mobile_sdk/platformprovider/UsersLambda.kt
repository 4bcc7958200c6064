package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Fetches the user model. The provider is held only to build the UserTmoIdConsumer applied to the
 * result.
 */
internal class UsersLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val provider: PlatformDataProvider
) : (CacheMode) -> Single<User> {

    override fun invoke(cacheMode: CacheMode): Single<User> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // A new UserTmoIdConsumer is created on every invocation.
        return service.getUsers(options)
            .doOnSuccess(UserTmoIdConsumer(provider))
    }
}
