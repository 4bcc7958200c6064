/*
 * Looks up the family location user by sending an id token from the platform data provider, as a
 * function of the cache mode. The token is read from the provider on each call and never stored,
 * so a token that changes after construction is still picked up.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.FamilyLocationUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.IdTokenBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class FamilyLocationUserInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
    private val provider: PlatformDataProvider,
) : (CacheMode) -> Single<FamilyLocationUser> {
    override fun invoke(cacheMode: CacheMode): Single<FamilyLocationUser> {
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        // The token string is wrapped in IdTokenBody before it goes to the service.
        return executor.service.getFamilyLocationUser(IdTokenBody(provider.getTMOIDToken()), options)
    }
}
