/*
 * Adds a UserAgent header to every request: "Android/" plus the version name, or just "Android/"
 * when it is null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val versionName: String?
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        if (versionName != null) {
            // addHeader appends, so any UserAgent already on the request stays alongside this one.
            builder.addHeader("UserAgent", "Android/" + versionName)
        } else {
            builder.addHeader("UserAgent", "Android/")
        }

        return chain.proceed(builder.build())
    }
}
