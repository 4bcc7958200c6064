package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * Options passed along with a request.
 * [cacheMode] selects how the cache is used for the request.
 * [retryOptions] and [timeoutOptions] override the default retry and timeout behaviour
 * when they are set.
 */
data class ApiCallOptions(
    val cacheMode: CacheMode,
    val retryOptions: RetryOptions? = null,
    val timeoutOptions: TimeoutOptions? = null
)
