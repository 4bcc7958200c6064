package com.valsaro.popsigning

import androidx.annotation.Keep
import java.net.HttpURLConnection
import java.security.PrivateKey

/**
 * Signs HTTP requests with POP tokens, either from headers and body
 * or from an [HttpURLConnection].
 */
@Keep
interface PopSigning {

	@Throws(Exception::class)
	fun getDevicePublicKeyString(): String

	/**
	 * Sign [HttpURLConnection] with POP for a GET request.
	 */
	@Throws(Exception::class)
	suspend fun signGetWithPop(conn: HttpURLConnection): String

	/**
	 * Sign GET with POP with BASE64 autoencoding
	 */
	@Throws(Exception::class)
	suspend fun signGetWithPopWithBase64(url: String, headers: Map<String, String>, check: Boolean = true): String

	/**
	 * Sign [HttpURLConnection] with POP with BASE64 autoencoding for a GET request
	 */
	@Throws(Exception::class)
	suspend fun signGetWithPopWithBase64(conn: HttpURLConnection, check: Boolean = true): String

	/**
	 * Sign DELETE with POP WITH BASE64 autoencoding
	 */
	suspend fun signDeleteWithPopWithBase64(url: String, headers: Map<String, String>, check: Boolean = true): String

	/**
	 * Sign DELETE with POP WITH BASE64 autoencoding
	 */
	@Throws(Exception::class)
	suspend fun signDeleteWithPopWithBase64(headers: Map<String, String>, body: String?, check: Boolean = true): String

	/**
	 * Sign [HttpURLConnection] with POP for a POST request
	 */
	@Throws(Exception::class)
	suspend fun signPostWithPop(conn: HttpURLConnection, body: String): String

	/**
	 * Sign POST with POP with BASE64 autoencoding
	 */
	@Throws(Exception::class)
	suspend fun signPostWithPopWithBase64(headers: Map<String, String>, body: String?, check: Boolean = true): String

	/**
	 * Sign PUT with POP with BASE64 autoencoding
	 */
	@Throws(Exception::class)
	suspend fun signPutWithPopWithBase64(headers: Map<String, String>, body: String?, check: Boolean = true): String

	/**
	 * Sign [HttpURLConnection] with POP with BASE64 autoencoding for a POST request
	 */
	@Throws(Exception::class)
	suspend fun signPostWithPopWithBase64(conn: HttpURLConnection, body: String, check: Boolean = true): String

	/**
	 * Sign POST with POP
	 */
	@Throws(Exception::class)
	suspend fun signPostWithPop(
		headers: Map<String, String>, body: String?, key: PrivateKey? = null
	): String

	/**
	 * Sign GET with POP
	 */
	@Throws(Exception::class)
	suspend fun signGetWithPop(
		url: String?, headers: Map<String, String>, key: PrivateKey? = null
	): String
}
