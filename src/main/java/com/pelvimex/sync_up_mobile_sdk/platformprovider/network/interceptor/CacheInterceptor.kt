package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import android.util.LruCache
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import java.io.IOException
import java.util.Date
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * maxSize is a byte budget because sizeOf counts body bytes, and expiration is added to Date.time,
 * so it is in milliseconds.
 */
class CacheInterceptor(
    maxSize: Int,
    private val expiration: Int
) : Interceptor {

    /**
     * An entry in response cache
     *
     * mediaType is media type part of the Content-Type header
     * data is raw byte representation of a data portion of response
     */
    private data class CacheEntry(val mediaType: MediaType?, val data: ByteArray, val expiresAt: Date)

    /**
     * Keyed by the full HttpUrl, so URLs that differ only in their query string get separate
     * entries.
     */
    private val cache = object : LruCache<HttpUrl, CacheEntry>(maxSize) {

        override fun sizeOf(key: HttpUrl, entry: CacheEntry?): Int {
            // Each entry costs its body length in bytes; an entry with an empty body costs nothing
            // against maxSize.
            return entry?.data?.size ?: 0
        }
    }

    private fun getCachedResponse(request: Request): Response? {
        val cacheEntry = cache.get(request.url)
        if (cacheEntry != null) {
            val mediaType = cacheEntry.mediaType
            val data = cacheEntry.data

            // Expired entries are dropped on read. The null result makes PREFER fall through to
            // the network and makes ONLY answer 404.
            return if(cacheEntry.expiresAt.before(Date())) {
                cache.remove(request.url)
                null
            } else {
                val responseBody = data.toResponseBody(mediaType)

                // The rebuilt response keeps none of the original headers or status and is always
                // reported as 200.
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .message("Success")
                    .code(200)
                    .body(responseBody)
                    .build()
            }
        } else {
            return null
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // any reasonable cache for REST API should only cache GET requests
        if(!originalRequest.method.equals("get", true)) {
            return chain.proceed(originalRequest)
        }

        // otherwise process request normally but cache the response body
        // for subsequent requests to send from memory

        var cacheMode = originalRequest.tag(ApiCallOptions::class.java)?.cacheMode ?: CacheMode.NONE

        // for PREFER cache mode - try to return from cache, if no valid entry
        // for this request happened to be present - make real request
        if(cacheMode == CacheMode.PREFER) {
            val cachedResponse = getCachedResponse(originalRequest)

            // if cache contains valid response - short circuit the call
            // and just return it
            if(cachedResponse != null) {
                return cachedResponse
            }
        }

        // if cache mode is ONLY - return the result from cache,
        // or 404 if it's not there
        if(cacheMode == CacheMode.ONLY) {
            val cachedResponse = getCachedResponse(originalRequest)

            return if(cachedResponse != null) {
                cachedResponse
            } else {
                Response.Builder()
                    .request(originalRequest)
                    .protocol(Protocol.HTTP_1_1)
                    .message("Not Found")
                    .code(404)
                    .body("cannot get cached value for request that is not cached".toResponseBody())
                    .build()
            }
        }

        // otherwise make a real call and, unless caching is disabled,
        // cache its result
        val response = chain.proceed(originalRequest)

        // Every mode except NONE that reaches this point stores a successful fresh body and
        // replaces any entry for the same URL. ONLY has already returned above.
        if(cacheMode != CacheMode.NONE && response.isSuccessful) {
            // peekBody copies the whole body into memory without consuming it, so the caller can
            // still read the returned response.
            val data = response.peekBody(Long.MAX_VALUE).bytes()

            val url = originalRequest.url
            val contentTypeHeader = response.headers["content-type"]
            val contentTypeMediaType: MediaType? = if(contentTypeHeader != null) {
                contentTypeHeader.toMediaTypeOrNull()
            } else {
                null
            }

            val expires = Date()
            // For example, expiration 60000 keeps the entry valid for one minute from now.
            expires.time += expiration

            cache.put(
                url,
                CacheEntry(contentTypeMediaType, data, expires)
            )
        }

        return response
    }
}
