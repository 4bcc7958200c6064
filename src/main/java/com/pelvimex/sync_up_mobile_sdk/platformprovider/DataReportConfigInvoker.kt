/*
 * Requests the data report configuration, which takes no identifier, so the cache mode is the only
 * input that changes from call to call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Because it implements the function type, an instance can be passed wherever a (CacheMode) ->
 * Single<DataReportConfig> is expected and called like a plain function.
 */
internal class DataReportConfigInvoker(
    private val overrides: RequestOverrides?,
    private val executor: RequestExecutor<ApiService>,
) : (CacheMode) -> Single<DataReportConfig> {
    override fun invoke(cacheMode: CacheMode): Single<DataReportConfig> {
        // Retry and timeout are taken from overrides, or null when overrides is absent.
        val options = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions,
        )
        return executor.service.getDataReportConfig(options)
    }
}
