package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * How [com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.CacheInterceptor]
 * treats a GET request: NONE goes to the network and stores nothing, REFRESH goes to the network
 * and stores the reply, PREFER answers from a valid cached entry before going to the network,
 * ONLY answers from the cache or with 404.
 */
enum class CacheMode {
    NONE,
    REFRESH,
    PREFER,
    ONLY
}
