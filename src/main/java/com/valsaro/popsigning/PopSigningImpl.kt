/*
 * Builds proof-of-possession signatures for HTTP requests by collecting headers, URL, method and
 * body and passing them to IAMHttpUtils, whose builders return flows; each call suspends for the
 * first emitted value. Requests arrive either as an HttpURLConnection, whose request properties
 * getHeaders gathers, or as a caller-supplied header map. The Base64 variants first add the HTTP
 * method and request path as extra headers through addExtraHeadersForBase64. All calls share one
 * IAMHttpUtils built from ttlSeconds, which defaults to 86400.
 */
package com.valsaro.popsigning

import android.net.Uri
import androidx.annotation.Keep
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptions.ExceptionFactory
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.PrivateKey
import kotlinx.coroutines.flow.first

@Keep
class PopSigningImpl @JvmOverloads constructor(
    ttlSeconds: Long = 86400
) : PopSigning {
    private val iamHttpUtils = IAMHttpUtils(ttlSeconds)

    override fun getDevicePublicKeyString(): String {
        return RsaKeyPairHelper.getDevicePublicKeyString()
    }

    // Adds the HTTP method and the request path (everything after the authority) to the headers
    private fun addExtraHeadersForBase64(
        headers: MutableMap<String, String>,  httpMethod: String?, requestUrl: String?
    ): Map<String, String> {
        if (httpMethod != null) {
            headers["http-method"] = httpMethod
        }

        if (requestUrl != null) {
            // The URL is decoded before parsing, so the stored path is in decoded form rather than
            // percent-encoded.
            val requestUrlDecoded: String = Uri.decode(requestUrl)
            try {
                val url = URL(requestUrlDecoded)
                val requestUrlAuthority: String = url.authority
                val urlIndex: Int = requestUrlDecoded.indexOf(requestUrlAuthority)
                val authorityIndex = urlIndex + requestUrlAuthority.length
                val uri: String = requestUrlDecoded.substring(authorityIndex)
                headers["uri"] = uri
            } catch (e: MalformedURLException) {
                // A URL that cannot be parsed is logged, then rethrown as an ILLEGAL_STATE system
                // exception, so signing stops rather than going ahead without a "uri" header.
                AsdkLog.e(e, "while trying to create URL object for %s", requestUrlDecoded)
                throw ExceptionFactory.getInstance()
                    .createSystemException(ExceptionCode.ILLEGAL_STATE, e.message)
            }
        }
        return headers
    }

    private suspend fun getHeaders(
        httpURLConnection: HttpURLConnection,
        isBase64Headers: Boolean,
        addHttpMethod: Boolean
    ): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        // Extra headers are added before the request properties, so a property with the same key
        // is appended to the extra value rather than replacing it.
        if (isBase64Headers) {
            var httpMethod: String? = null
            if (addHttpMethod) {
                httpMethod = httpURLConnection.requestMethod
            }
            // The connection's full URL is passed, so the "uri" header is its path and query.
            addExtraHeadersForBase64(headers, httpMethod, httpURLConnection.url.toString())
        }
        httpURLConnection.requestProperties.forEach { entry ->
            entry.value.forEach { value ->
                headers[entry.key] = headers[entry.key]?.let { "$it, $value" } ?: value
            }
        }
        return headers
    }

    override suspend fun signGetWithPop(
        url: String?,
        headers: Map<String, String>,
        privateKey: PrivateKey?
    ): String {
        // first() suspends until the flow emits and returns that single signature.
        return iamHttpUtils.buildPopForGet(url, headers, privateKey).first()
    }

    override suspend fun signPostWithPop(
        headers: Map<String, String>,
        payload: String?,
        privateKey: PrivateKey?
    ): String {
        AsdkLog.v("POST pop_sign headers : $headers")
        AsdkLog.v("POST pop_sign body : $payload")
        return iamHttpUtils.buildPopForPost(headers, payload, privateKey).first()
    }

    // HttpURLConnection calls
    override suspend fun signGetWithPop(httpURLConnection: HttpURLConnection): String {
        val resource = httpURLConnection.url.toString()
        // For non-Base64 signing, only the connection's request properties are sent as headers;
        // the URL is passed separately as the resource.
        val headers = getHeaders(httpURLConnection, false, false)

        return iamHttpUtils.buildPopForGet(resource, headers).first()
    }

    override suspend fun signGetWithPopWithBase64(
        httpURLConnection: HttpURLConnection,
        addHttpMethod: Boolean
    ): String {
        val headers = getHeaders(httpURLConnection, true, addHttpMethod)

        return iamHttpUtils.buildPopWithBase64(headers, null).first()
    }

    override suspend fun signGetWithPopWithBase64(
        requestUrl: String,
        headers: Map<String, String>,
        addHttpMethod: Boolean
    ): String {
        // Copying into a mutable map leaves the caller's map unchanged. takeIf yields null when
        // addHttpMethod is false, so no "http-method" header is added.
        val addedHeaders = addExtraHeadersForBase64(headers.toMutableMap(), METHOD_GET.takeIf { addHttpMethod }, requestUrl)

        return iamHttpUtils.buildPopWithBase64(addedHeaders, null).first()
    }

    override suspend fun signPostWithPop(
        httpURLConnection: HttpURLConnection, payload: String
    ): String {
        val headers = getHeaders(httpURLConnection, false, false)

        return iamHttpUtils.buildPopForPost(headers, payload).first()
    }

    override suspend fun signPostWithPopWithBase64(
        httpURLConnection: HttpURLConnection, payload: String, addHttpMethod: Boolean
    ): String {
        val headers = getHeaders(httpURLConnection, true, addHttpMethod)

        return iamHttpUtils.buildPopWithBase64(headers, payload).first()
    }

    override suspend fun signPostWithPopWithBase64(
        headers: Map<String, String>, payload: String?, addHttpMethod: Boolean
    ): String {
        // These header-map variants for POST, PUT and DELETE pass a null URL, so no "uri" header
        // is added; only the method can be added.
        val addedHeaders = addExtraHeadersForBase64(headers.toMutableMap(), METHOD_POST.takeIf { addHttpMethod }, null)

        return iamHttpUtils.buildPopWithBase64(addedHeaders, payload).first()
    }

    override suspend fun signPutWithPopWithBase64(
        headers: Map<String, String>, payload: String?, addHttpMethod: Boolean
    ): String {
        val addedHeaders = addExtraHeadersForBase64(headers.toMutableMap(), METHOD_PUT.takeIf { addHttpMethod }, null)

        return iamHttpUtils.buildPopWithBase64(addedHeaders, payload).first()
    }

    override suspend fun signDeleteWithPopWithBase64(
        headers: Map<String, String>, payload: String?, addHttpMethod: Boolean
    ): String {
        val addedHeaders = addExtraHeadersForBase64(headers.toMutableMap(), METHOD_DELETE.takeIf { addHttpMethod }, null)

        return iamHttpUtils.buildPopWithBase64(addedHeaders, payload).first()
    }

    override suspend fun signDeleteWithPopWithBase64(
        requestUrl: String,
        headers: Map<String, String>,
        addHttpMethod: Boolean
    ): String {
        // Unlike the header-map DELETE variant above, this one also derives the "uri" header from
        // requestUrl.
        val addedHeaders = addExtraHeadersForBase64(headers.toMutableMap(), METHOD_DELETE.takeIf { addHttpMethod }, requestUrl)

        return iamHttpUtils.buildPopWithBase64(addedHeaders, null).first()
    }

    companion object {
        private const val GET_POP_SIGN_HEADER: String = "GET pop_sign headers : "
        private const val POST_POP_SIGN_HEADER: String = "POST pop_sign headers : "
        private const val POST_POP_SIGN_BODY: String = "POST pop_sign body : "
        private const val METHOD_GET = "GET"
        private const val METHOD_POST = "POST"
        private const val METHOD_PUT = "PUT"
        private const val METHOD_DELETE = "DELETE"
    }
}
