/*
 * Builds proof-of-possession signatures for HTTP requests by putting headers into a map,
 * optionally adding "http-method" and "uri" entries, and passing the map with the body to an
 * IAMHttpUtils builder. Requests arrive either as header maps or as an HttpURLConnection, which
 * collectHeaders turns into a map from its URL, method and request properties. Every builder
 * returns a flow, and runBlocking waits for its first value, so each call blocks the calling
 * thread until the signature is produced. The only state is the httpUtils instance chosen by the
 * constructor.
 */
package com.valsaro.popsigning

import android.net.Uri
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import exceptions.ExceptionFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.PrivateKey

class PopImpl : PopSigner {

    /**
     * Set by whichever constructor runs, and used by every signing method.
     */
    private var httpUtils: IAMHttpUtils

    constructor() {
        httpUtils = IAMHttpUtils()
    }

    constructor(timeout: Long) {
        httpUtils = IAMHttpUtils(timeout)
    }

    /**
     * Mutates the given map and returns that same map. A null method leaves "http-method" out and
     * a null u leaves "uri" out. For a URL with authority host:8080 followed by /a/b?x=1, the
     * "uri" value is /a/b?x=1. Percent-escapes are decoded before parsing, so the stored path is
     * the decoded form.
     */
    fun addMethodAndUri(headers: MutableMap<String, String>, httpMethod: String?, u: String?): Map<String, String> {
        httpMethod?.let {
            headers[HEADER_HTTP_METHOD] = httpMethod
        }

        if (u != null) {
            var uri = u
            try {
                uri = Uri.decode(uri)
                val url = URL(uri)
                val authority = url.authority
                // Keep only what follows the authority: path, query and fragment
                val trimmedUri = uri.substring(uri.indexOf(authority) + authority.length)
                headers[HEADER_URI] = trimmedUri
            } catch (e: MalformedURLException) {
                AsdkLog.e(e, "while trying to create URL object for %s", uri)
                throw ExceptionFactory.getInstance().createSystemException(
                    ExceptionCode.ILLEGAL_STATE,
                    e.message,
                )
            }
        }

        return headers
    }

    /**
     * Interface entry point. It always adds "POST" as the method header, whatever the real request
     * method is.
     */
    override fun signRequest(headers: Map<String, String>, body: String?): String {
        return signPostWithPopWithBase64(headers, body, true)
    }
    
    /**
     * Unlike the body overload below, this one records the URI and signs with a null body.
     */
    fun signDeleteWithPopWithBase64(uri: String?, headers: Map<String, String>, needMethod: Boolean): String {
        val httpMethod = if (needMethod) "DELETE" else null
        val updatedHeaders = addMethodAndUri(headers.toMutableMap(), httpMethod, uri)
        AsdkLog.v("DELETE pop_sign url : $uri")
        AsdkLog.v("DELETE pop_sign headers : $updatedHeaders")
        return runBlocking { 
            httpUtils.buildPopWithBase64(updatedHeaders, null).first()
        }
    }

    /**
     * No "uri" entry is added, so any URI must already be in the supplied headers.
     */
    fun signDeleteWithPopWithBase64(headers: Map<String, String>, body: String?, needMethod: Boolean): String {
        val httpMethod = if (needMethod) "DELETE" else null
        val updatedHeaders = addMethodAndUri(headers.toMutableMap(), httpMethod, null)
        AsdkLog.v("DELETE pop_sign headers : $updatedHeaders")
        AsdkLog.v("DELETE pop_sign body : $body")
        return runBlocking { 
            httpUtils.buildPopWithBase64(updatedHeaders, body).first()
        }
    }

    /**
     * The URL and headers go to the GET builder unchanged, with no method or uri entries added.
     */
    fun signGetWithPop(url: String?, headers: Map<String, String>?): String {
        AsdkLog.v("GET pop_sign url : $url")
        AsdkLog.v("GET pop_sign headers : $headers")
        return runBlocking { 
            httpUtils.buildPopForGet(url, headers).first()
        }
    }

    fun signGetWithPopWithBase64(client: HttpURLConnection): String {
        return signGetWithPopWithBase64(client, true)
    }

    /**
     * The "uri" entry always comes from the connection's URL. The method comes from the
     * connection's requestMethod only when the flag is set.
     */
    fun signGetWithPopWithBase64(client: HttpURLConnection, shouldAddHttpMethod: Boolean): String {
        val headers = collectHeaders(client, true, shouldAddHttpMethod)
        return runBlocking { 
            httpUtils.buildPopWithBase64(headers, null).first()
        }
    }

    /**
     * Headers pass through untouched, unlike the Base64 variants, which may add a method entry.
     */
    fun signPostWithPop(headers: Map<String, String>?, postBody: String?): String {
        AsdkLog.v("POST pop_sign headers : $headers")
        AsdkLog.v("POST pop_sign body : $postBody")
        return runBlocking { 
            httpUtils.buildPopForPost(headers, postBody).first()
        }
    }

    fun signPostWithPopWithBase64(client: HttpURLConnection, postBody: String?): String {
        return signPostWithPopWithBase64(client, postBody, true)
    }

    fun signPostWithPopWithBase64(client: HttpURLConnection, postBody: String?, shouldAddHttpMethod: Boolean): String {
        val headers = collectHeaders(client, true, shouldAddHttpMethod)
        return runBlocking { 
            httpUtils.buildPopWithBase64(headers, postBody).first()
        }
    }

    /**
     * The caller's map is copied, so adding the method entry leaves it unchanged.
     */
    fun signPostWithPopWithBase64(headers: Map<String, String>, postBody: String?, needMethod: Boolean): String {
        val httpMethod = if (needMethod) "POST" else null
        val updatedHeaders = addMethodAndUri(headers.toMutableMap(), httpMethod, null)
        AsdkLog.v("POST pop_sign headers : $updatedHeaders")
        AsdkLog.v("POST pop_sign body : $postBody")
        return runBlocking { 
            httpUtils.buildPopWithBase64(updatedHeaders, postBody).first()
        }
    }

    fun signPutWithPopWithBase64(headers: Map<String, String>, body: String?, needMethod: Boolean): String {
        val httpMethod = if (needMethod) "PUT" else null
        val updatedHeaders = addMethodAndUri(headers.toMutableMap(), httpMethod, null)
        AsdkLog.v("PUT pop_sign headers : $updatedHeaders")
        AsdkLog.v("PUT pop_sign body : $body")
        return runBlocking { 
            httpUtils.buildPopWithBase64(updatedHeaders, body).first()
        }
    }

    // Multiple values of the same request property are joined with ", "
    private fun collectHeaders(client: HttpURLConnection, includeUriAndMethodAsHeaders: Boolean, addHttpMethodToHeaders: Boolean): Map<String, String> {
        // Method and uri entries go in before the request properties. A property literally named
        // "uri" or "http-method" is therefore joined onto them with ", " instead of replacing
        // them. For example, Accept values [a, b] become "a, b". Reading requestProperties throws
        // IllegalStateException once the connection is connected, so this must run before
        // connecting.
        val headers = mutableMapOf<String, String>()
        
        if (includeUriAndMethodAsHeaders) {
            val httpMethod = if (addHttpMethodToHeaders) client.requestMethod else null
            addMethodAndUri(headers, httpMethod, client.url.toString())
        }

        val requestProperties = client.requestProperties
        for ((headerName, values) in requestProperties) {
            for (value in values) {
                headers[headerName]?.let { existingValue ->
                    headers[headerName] = "$existingValue, $value"
                } ?: run { 
                    headers[headerName] = value
                }
            }
        }

        return headers
    }

    private fun signGetWithPop(client: HttpURLConnection): String {
        // Both flags are false, so the signed headers hold only the connection's request
        // properties. The URL reaches the builder as a separate argument.
        val headersMap = collectHeaders(client, false, false)
        return runBlocking {
            httpUtils.buildPopForGet(client.url.toString(), headersMap).first()
        }
    }

    /**
     * Signs with the given private key instead of leaving the key choice to the builder.
     */
    private fun signGetWithPop(url: String, headers: Map<String, String>, key: PrivateKey): String {
        return runBlocking {
            httpUtils.buildPopForGet(url, headers, key).first()
        }
    }

    private fun signGetWithPopWithBase64(updatedHeaders: Map<String, String>): String {
        return runBlocking {
            httpUtils.buildPopWithBase64(updatedHeaders, null).first()
        }
    }

    private fun signPostWithPop(client: HttpURLConnection, postBody: String?): String {
        val headersMap = collectHeaders(client, false, false)
        return runBlocking {
            httpUtils.buildPopForPost(headersMap, postBody).first()
        }
    }

    /**
     * Same as the connection-free POST signing, but with an explicit key and a non-null body.
     */
    private fun signPostWithPop(headers: Map<String, String>, postBody: String, key: PrivateKey): String {
        return runBlocking {
            httpUtils.buildPopForPost(headers, postBody, key).first()
        }
    }

    companion object {
        /**
         * Header names added by addMethodAndUri and read by the signing builders.
         */
        private const val HEADER_HTTP_METHOD = "http-method"
        private const val HEADER_URI = "uri"
    }

}
