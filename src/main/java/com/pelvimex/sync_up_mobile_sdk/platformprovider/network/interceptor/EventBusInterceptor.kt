/*
 * Posts a request event before the call goes down the chain and a response event after it returns,
 * then hands back that same response.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.events.network.HttpRequestEvent
import com.pelvimex.sync_up_mobile_sdk.events.network.HttpResponseEvent
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class EventBusInterceptor(
    private val eventBus: EventBus
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        eventBus.post(HttpRequestEvent(originalRequest))

        // If proceed throws, no response event is posted and the exception reaches the caller.
        val response = chain.proceed(originalRequest)

        eventBus.post(HttpResponseEvent(response))

        return response
    }
}
