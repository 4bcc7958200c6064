/*
 * Copies a NoAuth annotation from the Retrofit service method onto the outgoing request as a tag,
 * so interceptors further down the chain, such as AuthorizationInterceptor, can check
 * request.tag(NoAuth) without reflection.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class AnnotationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Copies the NoAuth annotation of the invoked method into the request tags
        val request = chain.request()
        val builder = request.newBuilder()

        // Requests not built by Retrofit carry no Invocation tag and go on with the same content.
        request.tag(Invocation::class.java)?.let { invoked ->
            invoked.method().getAnnotation(NoAuth::class.java)?.let { noAuth ->
                builder.tag(NoAuth::class.java, noAuth)
            }
        }

        return chain.proceed(builder.build())
    }
}
