package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.instabug.library.Instabug
import com.instabug.library.logging.listeners.networklogs.NetworkLogSnapshot
import com.instabug.library.model.NetworkLog
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Records every call in Instabug's network log (once Instabug is built), after [listener] has
 * had the chance to change what is kept.
 */
class InstabugOkhttpInterceptor(private val listener: NetworkLogListenerInstabug) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val started = System.currentTimeMillis()
        val response = chain.proceed(request)
        if (!Instabug.isBuilt()) return response
        val requestBody = request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() }
        val snapshot = listener.onNetworkLogCaptured(
            NetworkLogSnapshot(
                request.url.toString(),
                HashMap<String, Any?>(request.headers.toMap()),
                requestBody,
                HashMap<String, Any?>(response.headers.toMap()),
                response.peekBody(Long.MAX_VALUE).string(),
                response.code
            ),
            request,
            response
        )
        NetworkLog().apply {
            url = snapshot.url
            method = request.method
            this.request = snapshot.requestBody
            this.response = snapshot.response
            responseCode = snapshot.responseCode
            setTotalDuration(System.currentTimeMillis() - started)
        }.insert()
        return response
    }
}
