/*
 * Lets a single request override the client's connect, read and write timeouts through
 * ApiCallOptions attached as a request tag. intercept reads the tag's TimeoutOptions and proceeds
 * unchanged when there are none. Otherwise each timeout is resolved on its own, and a null or
 * negative value keeps the chain's current millisecond value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.TimeoutOptions
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp Interceptor that checks for [ApiCallOptions] in a request's tag and uses their
 * [TimeoutOptions] to update the request's connect, read, and write timeouts.
 */
class TimeoutOverridesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().let { request ->
            when (val timeoutOptions = request.tag(ApiCallOptions::class.java)?.timeoutOptions) {
                null -> chain.proceed(request)
                else -> {
                    val connectTimeoutMillis = getConnectTimeout(timeoutOptions, chain)
                    val readTimeoutMillis = getReadTimeout(timeoutOptions, chain)
                    val writeTimeoutMillis = getWriteTimeout(timeoutOptions, chain)

                    // Each withX call returns an adjusted chain, so the new timeouts apply only to
                    // this call's downstream processing.
                    chain.withConnectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                        .withReadTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                        .proceed(request)
                }
            }
        }

    /**
     * Example: connect = 10 gives 10000 ms, while null or -1 keeps chain.connectTimeoutMillis(); 0
     * gives 0, which OkHttp treats as no timeout.
     */
    private fun getConnectTimeout(timeoutOptions: TimeoutOptions, chain: Interceptor.Chain) =
        timeout(timeoutOptions.connect) ?: chain.connectTimeoutMillis()

    private fun getReadTimeout(timeoutOptions: TimeoutOptions, chain: Interceptor.Chain) =
        timeout(timeoutOptions.read) ?: chain.readTimeoutMillis()

    private fun getWriteTimeout(timeoutOptions: TimeoutOptions, chain: Interceptor.Chain) =
        timeout(timeoutOptions.write) ?: chain.writeTimeoutMillis()

    // Seconds to milliseconds; negative values fall back to the chain's default
    private fun timeout(timeout: Int?) = timeout?.takeIf { it >= 0 }?.times(1000)
}
