/*
 * When isDemo is true, answers every non-GET Retrofit call whose service method lacks the
 * DemoBuild annotation with a local 403 and a JSON error body, and never sends it on; every other
 * request goes down the chain unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.DemoBuild
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Invocation

class DemoAppRequestInterceptor(
    private val isDemo: Boolean
) : Interceptor {

    /**
     * Builds the error JSON with error and message strings and an errorCodes array holding one
     * object with code 11. No media type is passed, so the body has no Content-Type.
     */
    private fun getResponseBody(): ResponseBody {
        val json = JSONObject()

        val errorCode = JSONObject()
        errorCode.put("code", 11)
        val errorCodes = JSONArray()
        errorCodes.put(errorCode)

        json.put("error", "FORBID OPERATION ON DEMO APP")
        json.put("message", "Certain REST operations are not allowed in demo builds")
        json.put("errorCodes", errorCodes)

        return json.toString().toResponseBody()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        if(!isDemo) {
            return chain.proceed(originalRequest)
        }

        // Requests not made through Retrofit carry no Invocation tag and so are never blocked.
        val invocation = originalRequest.tag(Invocation::class.java)

        // Blocks only when all three hold: a Retrofit call, no DemoBuild on its method, and a
        // method other than GET, compared ignoring case.
        if(   invocation != null
           && invocation.method().getAnnotation(DemoBuild::class.java) == null
           && !originalRequest.method.equals("GET", true)) {
            return Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_1_1)
                .message("Forbidden")
                .code(403)
                .body(getResponseBody())
                .build()
        }

        return chain.proceed(originalRequest)
    }
}
