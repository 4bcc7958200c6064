/*
 * Requests a token with the grant type fixed to "password". It sends the caller's username and
 * password along with the client id and secret from the provider's build config.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class TokenPasswordLambda(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val provider: PlatformDataProvider,
    private val username: String?,
    private val password: String?
) : (CacheMode) -> Single<TokenResponse> {

    override fun invoke(cacheMode: CacheMode): Single<TokenResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        val service = executor.service
        // A missing clientId or clientSecret throws at once inside invoke, not as an error of the
        // returned Single.
        val clientId = provider.buildConfig.clientId!!
        val clientSecret = provider.buildConfig.clientSecret!!
        // Assertion and refresh token are null on this path. Username and password are sent even
        // when they are null.
        return service.getToken(
            clientId, clientSecret, "password", null, null,
            username, password, "user", options
        )
    }
}
