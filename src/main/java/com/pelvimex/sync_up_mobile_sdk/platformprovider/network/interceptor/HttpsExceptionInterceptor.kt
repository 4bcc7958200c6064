package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * peekBody buffers the entire body up front, so errors while reading the body are raised here,
 * before the response is returned.
 */
class HttpsExceptionInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        // reads a copy of the body, the response itself stays unconsumed
        response.peekBody(Long.MAX_VALUE).string()

        return response
    }
}
