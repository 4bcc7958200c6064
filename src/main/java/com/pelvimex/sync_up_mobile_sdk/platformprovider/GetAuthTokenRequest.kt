/*
 * Requests an authorization token from StandAloneAuthApiService. Invoking it with a cache mode
 * builds ApiCallOptions from that mode and any overrides, reads the client id and secret from the
 * provider's buildConfig at call time, and forwards grant type, assertion and refresh token along
 * with fixed arguments.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.StandAloneAuthApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetAuthTokenRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<StandAloneAuthApiService>,
    private val provider: PlatformDataProvider,
    private val grantType: String,
    private val assertion: String?,
    private val refreshToken: String?,
) : (CacheMode) -> Single<TokenResponse> {

    override fun invoke(cacheMode: CacheMode): Single<TokenResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // The !! operators throw NullPointerException inside invoke, before any Single is
        // returned, if either credential is null; the two null arguments and the literal "user"
        // are the same on every call.
        return executor.service
            .getAuthToken(
                provider.buildConfig.clientId!!,
                provider.buildConfig.clientSecret!!,
                grantType, assertion, refreshToken, null, null, "user", options)
    }
}
