/*
 * Builds proof-of-possession JWT tokens for HTTP requests. Header names are joined with semicolons
 * and header values are concatenated; the URL's encoded query or the request body may then be
 * appended. The value string is hashed with SHA-256, and DatPop turns the names and hash into a
 * token Flow whose items are logged. The GET path tags the names with ";query", and the POST paths
 * tag them with ";body".
 */
package com.valsaro.popsigning

import android.net.Uri
import android.util.Pair
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.security.PrivateKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Builds POP tokens for HTTP requests; [ttlSeconds] defaults to one day.
 */
class IAMHttpUtils(private val ttlSeconds: Long = 86400L) {

    private fun buildQueryPair(headerNames: String, headerValues: String, url: String): Pair<String, String> {
        val queryAppend = Uri.parse(url).encodedQuery
        val queryPair = queryAppend?.let {
            Pair("$headerNames;query", headerValues + it)
        }
        return (queryPair ?: Pair(headerNames, headerValues)).also {
            AsdkLog.d("ehts : ${it.first}")
            AsdkLog.d("md5Source : ${it.second}")
        }
    }

    private fun buildBodyPair(headerNames: String, headerValues: String,
                              body: String, base64:Boolean): Pair<String, String> {
        // Backslashes are stripped only in the non-base64 case, e.g. {\"a\":1} becomes {"a":1};
        // the base64 path hashes the body exactly as given.
        val bodyAppend = if (!base64) body.replace("\\","") else body
        return Pair("$headerNames;body", "$headerValues$bodyAppend")
            .also {
                AsdkLog.d("ehts : ${it.first}")
                AsdkLog.d("md5Source : ${it.second}")
            }
    }

    /**
     * Joins header names using semicolon separator
     * e.g. "Content-Type;Accept;..."
     */
    fun headerNames(headers: Map<String, String>): String {
        return buildString {
            // Names follow the map's iteration order, which must match the order headerValues uses
            // so that names and values line up.
            headers.keys.forEachIndexed { i, key ->
                if (i != 0) append(';')
                append(key)
            }
        }
    }

    /**
     * Values are joined with no separator, so "a" and "b" give "ab".
     */
    fun headerValues(headers: Map<String, String>): String {
        return buildString {
            headers.forEach { entry ->
                append(entry.value)
            }
        }
    }

    @Suppress("unused")
    @Throws(Exception::class)
    fun buildPopForGet(url: String?,
                       headers: Map<String, String>?,
                       key: PrivateKey? = null): Flow<String> {
        // A null headers map yields empty strings, so the hash then covers only the query.
        var headerValues = headers?.let { headerValues(it) } ?: ""
        var headerNames = headers?.let { headerNames(it) } ?: ""

        url?.let {
            val pair = buildQueryPair(headerNames, headerValues, url)
            headerNames = pair.first
            headerValues = pair.second
        }

        // Only the value string is hashed; the names go into the token as they are.
        val hash = ShieldSignature.getHash(ShieldSignature.HashAlgorithm.SHA256, headerValues)

        return DatPop(headerNames, hash, popTokenTtl = ttlSeconds).getJwt(key)
            .onEach { AsdkLog.d("jwt : %s", it) }
    }

    @Suppress("unused")
    @Throws(Exception::class)
    fun buildPopForPost(headers: Map<String, String>?,
                        body: String?,
                        key: PrivateKey? = null): Flow<String> {
        var headerValues = headers?.let { headerValues(it) } ?: ""
        var headerNames = headers?.let { headerNames(it) } ?: ""

        body?.let {
            val pair = buildBodyPair(headerNames, headerValues, it, false)
            headerNames = pair.first
            headerValues = pair.second
        }

        val hash = ShieldSignature.getHash(ShieldSignature.HashAlgorithm.SHA256, headerValues)

        return DatPop(headerNames, hash, popTokenTtl = ttlSeconds).getJwt(key)
            .onEach { AsdkLog.d("jwt : %s", it) }
    }

    @Throws(Exception::class)
    fun buildPopWithBase64(headers: Map<String, String>, body: String?): Flow<String> {
        var headerNames = headerNames(headers)
        var headerValues = headerValues(headers)

        body?.let {
            val pair = buildBodyPair(headerNames, headerValues, it, true)
            headerNames = pair.first
            headerValues = pair.second
        }

        AsdkLog.d("ehts : ${headerNames}")
        AsdkLog.d("md5Source : ${headerValues}")

        // The base64 hashing variant is used here, and getJwtBase64 below receives no private key.
        val hash = ShieldSignature.getHashWithBase64(ShieldSignature.HashAlgorithm.SHA256, headerValues)

        return DatPop(headerNames, hash, popTokenTtl = ttlSeconds).getJwtBase64()
            .onEach { AsdkLog.v("jwt : %s", it) }
    }

    companion object

}
