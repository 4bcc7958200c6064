package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.OneShotRequestBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RetryStrategy
import com.pelvimex.sync_up_mobile_sdk.utils.IDelayer
import com.pelvimex.sync_up_mobile_sdk.utils.RxDelayer
import java.io.IOException
import kotlin.random.Random
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * maxRetries counts retries after the first attempt, so maxRetries 3 allows up to 4 calls.
 */
class RetryInterceptor(
    private val maxRetries: Int,
    private val retryStrategy: RetryStrategy,
    private val delayer: IDelayer = RxDelayer,
    private val rng: Random = Random.Default
) : Interceptor {

    // retries on server errors (5xx) and also on 429 (too many requests)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // options attached to the request take precedence over whatever was passed in the constructor
        val opts = request.tag(ApiCallOptions::class.java)
        val retryStrategy = opts?.retryOptions?.strategy ?: this.retryStrategy
        val maxRetries = opts?.retryOptions?.maxCount ?: this.maxRetries
        // Only the body is rewrapped. The method stays the same, and a request without a body
        // keeps none.
        val isOneShot = opts?.retryOptions?.oneShot ?: false

        if(isOneShot) {
            request = request
                .newBuilder()
                .method(
                    request.method,
                    request.body?.let { OneShotRequestBody(it) }
                )
                .build()
        }

        var response: Response? = null
        var exception: IOException? = null
        // Starting at -1 makes the first pass attempt 0, which asks cappedDelay for attempt 0.
        var attemptNum = -1

        do {
            attemptNum++

            val maxDelay = opts?.retryOptions?.maxDelay?.millis

            // With no per-call maxDelay, null is passed and capping is left to the strategy.
            val requestDelay = retryStrategy.cappedDelay(attemptNum, maxDelay)
            // The jitter is 0..999 ms and is added to every attempt, including the first. A 2000
            // ms delay becomes 2000 to 2999 ms.
            val jitter = rng.nextLong(1000) // up to one second of jitter

            if(requestDelay + jitter > 0) {
                delayer.blockFor(requestDelay + jitter)
            }

            try {
                response?.close()
                response = chain.proceed(request)
                // This is cleared so that only the last attempt decides between throwing and
                // returning.
                exception = null
            } catch (ex: IOException) {

                // the attempt counts as made, the call is retried while attempts are left
                // and the exception is handled at the bottom

                exception = ex
                response = null

                Logger.instance.logThrowable(ex)
            }
        } while(attemptNum < maxRetries
                && (response == null || response.code >= 500 || response.code == 429))

        // When attempts run out, the last IOException is rethrown. Otherwise the last response is
        // returned, even a 5xx or 429. A null exception means proceed succeeded, so response is
        // set.
        if(exception != null) {
            throw exception
        } else {
            return response!!
        }
    }
}
