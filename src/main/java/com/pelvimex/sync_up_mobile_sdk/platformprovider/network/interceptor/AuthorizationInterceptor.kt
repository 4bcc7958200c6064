/*
 * Adds auth and routing headers to each request and retries once after a 401. Unless the request
 * carries a NoAuth tag, it blocks on authorizer.getToken() for the Authorization header, then sets
 * a subscription key chosen by path and a fresh W3C traceparent. On a 401 it closes that response,
 * blocks on authModel.retrieveToken() and resends with the new token. Token failures become
 * responses built by authErrorResponse instead of exceptions.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth
import kotlin.random.Random
import kotlin.random.nextUBytes
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException

internal class AuthorizationInterceptor(
    private val authModel: AuthModel,
    private val authorizer: Authorizer,
    private val subscriptionKey: String,
    private val rand: Random = Random.Default,
    private val subscriptionKey_pl: String? = null,
    private val subscriptionKey_trackerV2: String? = null,
) : Interceptor {
    /**
     * Follows the W3C trace context layout version-traceid-parentid-flags: 16 random bytes give a
     * 32-character hex trace id and 8 bytes a 16-character parent id, with version and flags fixed
     * at 00.
     */
    private fun generateTraceparentHeader(): String {
        return "00-${randomHexString(16)}-${randomHexString(8)}-00"
    }

    /**
     * Each byte becomes two lowercase hex digits, padStart restoring the leading zero, e.g. byte
     * 10 gives a, then 0a.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    private fun randomHexString(n: Int) = rand.nextUBytes(n).joinToString("") { it.toString(16).padStart(2, '0') }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // Adds access token unless annotated NoAuth
        if (request.tag(NoAuth::class.java) == null) {
            val accessToken = try {
                authorizer.getToken().blockingGet()
            } catch (e: Exception) {
                return authErrorResponse(request, e)
            }

            builder.header("Authorization", accessToken)
        }

        val pathSegments = request.url.pathSegments
        // Requests with a path segment exactly equal to core or phonelocation use
        // subscriptionKey_pl; all others use subscriptionKey.
        val hasTrackerSubscription = pathSegments.contains("core") || pathSegments.contains("phonelocation")

        val subKey: String = if (hasTrackerSubscription) subscriptionKey_pl ?: "" else subscriptionKey

        // Adds subscription key and traceparent on all requests
        val requestWithHeaders = builder.header("x-subscription-key", subKey)
            .header("traceparent", generateTraceparentHeader())
            .build()

        val response = chain.proceed(requestWithHeaders)

        // Only one retry is made: the second response is returned whatever its code, and it reuses
        // the first attempt's subscription key and traceparent.
        return if (response.code != 401) {
            return response
        } else {
            response.close()
            val accessToken = try {
                authModel.retrieveToken().blockingGet()
            } catch (e: Exception) {
                return authErrorResponse(request, e)
            }

            val retryRequest = requestWithHeaders.newBuilder()
                .header("Authorization", accessToken).build()

            chain.proceed(retryRequest)
        }
    }

    companion object {
        private fun authErrorResponse(
            request: Request,
            e: Exception,
        ): Response {
            // An HttpException's raw response is reused with its error body if it has one.
            // Otherwise a synthetic 401 is built, with the exception message as its body.
            return if (e is HttpException) {
                e.response()?.let { it.raw().newBuilder().body(it.errorBody()).build() }
            } else {
                null
            }
                ?: Response.Builder()
                    .code(401)
                    .protocol(Protocol.HTTP_1_1)
                    .message("Unauthorized")
                    .body(e.message?.toResponseBody())
                    .request(request)
                    .build()
        }
    }
}
