/*
 * Fetches the full list of breeds. The only input per call is the cache mode, which together with
 * any retry and timeout overrides forms the ApiCallOptions; the service's Single is returned
 * without mapping.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed.Breed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class GetBreedsRequest(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>
) : (CacheMode) -> Single<List<Breed>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Breed>> {

        // Null overrides make both the retry and the timeout options null.
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service
                        .getBreeds(options)
    }
}
