/*
 * Requests a token for a grant type given by the caller, passing the assertion and refresh token
 * as given. The client id and secret are read from the provider's build config each time it is
 * called.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class TokenLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val provider: PlatformDataProvider,
    private val grantType: String?,
    private val assertion: String?,
    private val refreshToken: String?
) : (CacheMode) -> Single<TokenResponse> {

    override fun invoke(cacheMode: CacheMode): Single<TokenResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // Both values must be set in the build config. A null clientId or clientSecret throws
        // here, inside invoke, before any Single exists. So the caller of invoke sees the failure,
        // not a subscriber.
        val clientId = provider.buildConfig.clientId!!
        val clientSecret = provider.buildConfig.clientSecret!!
        // Username and password go as null on this path, and the argument before options is fixed
        // to "user".
        return service.getToken(
            clientId, clientSecret, grantType, assertion,
            refreshToken, null, null, "user", options
        )
    }
}
