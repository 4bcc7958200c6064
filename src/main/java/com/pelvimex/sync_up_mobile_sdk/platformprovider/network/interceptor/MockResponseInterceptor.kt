/*
 * Serves JSON from the app assets instead of the network when a matching file exists, otherwise
 * passes the request down the chain. The asset folder is the URL path without its first segment,
 * and the file name joins the lowercased method with the last path segment.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import android.content.Context
import java.io.IOException
import java.util.Locale
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockResponseInterceptor(
    private val context: Context
) : Interceptor {

    companion object {
        private const val MOCK_RESPONSES_DIR = "mockResponses/"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val assets = context.assets

        val originalRequest = chain.request()

        val method = originalRequest.method
        val pathSegments = originalRequest.url.pathSegments
        // Example: GET /v1/users/me gives folder "mockResponses/users/me" and file "get-me.json".
        val endpoint = pathSegments.drop(1)
        val backendPath = endpoint.joinToString("/")

        val mockFileName = "${method.lowercase(Locale.ROOT)}-${pathSegments.last()}.json"

        // assets.list may return null, which counts as no file found.
        val responseFileFound =
            assets.list(MOCK_RESPONSES_DIR + backendPath)?.contains(mockFileName)
                ?: false

        val response: Response

        if(responseFileFound) {

            Logger.instance.logMessage("MockResponseInterceptor: using mock response for: " + pathSegments.joinToString("/"))

            val fIn = assets.open(MOCK_RESPONSES_DIR + backendPath + "/" + mockFileName)
            // use closes the reader and with it the asset stream.
            val text = fIn.bufferedReader().use {
                it.readText()
            }

            // Always a 200 with no Content-Type, whatever the file holds.
            response = Response.Builder()
                .request(originalRequest)
                .message("OK")
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .body(text.toResponseBody())
                .build()
        } else {
            response = chain.proceed(originalRequest)
        }

        return response
    }
}
