/*
 * Runs one HTTP request with OkHttp and retries with pauses until a response ends the loop or the
 * retries run out. Callers set the URL, body, method, headers, retry policy and an optional
 * per-instance client through the apply/set methods, then run call(). call() hands each attempt to
 * makeCall(), which sorts the URL's query parameters, attaches headers via prepare() and turns
 * OkHttp failures into SDK exceptions. backOffCall() closes unusable responses and waits between
 * attempts. Instances share one companion OkHttpClient unless substituteClient is set, and
 * setFollowRedirects replaces that shared client.
 */
package com.valsaro.networkhandler.operations

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.commonssdk.utils.prettyPrintJson
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkFileLogger
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.TmoCallable
import exceptions.ExceptionFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * call() returns the OkHttp Response typed as Any?, or null when the retries end without a
 * response.
 */
@Keep
open class NetworkCallable<T> : TmoCallable<Any?> {
    companion object {
        /**
         * Derives a client from the shared one, so it keeps that client's other settings. It binds
         * its sockets to the given Network and limits both connecting and the whole call to 2
         * seconds. Any failure while building is logged and yields null, so callers must check the
         * result.
         */
        @Keep
        fun createNewClientFromNetwork(network: Network): OkHttpClient? {
            return try {
                val newClient = client.newBuilder()
                newClient.socketFactory(network.socketFactory)
                newClient.retryOnConnectionFailure(true)
                newClient.connectTimeout(Duration.ofSeconds(2))
                newClient.callTimeout(Duration.ofSeconds(2))
                newClient.build()
            } catch (ex: Exception) {
                AsdkLog.d(ex.message ?: ex::class.java.simpleName)
                null
            }
        }

        /**
         * Defaults for the Backoff created for each instance; Backoff decides what the count and
         * the percent mean.
         */
        private const val DEFAULT_RETRY_COUNT = 3
        private const val DEF_RETRY_PERCENT = 0.25
        const val HTTP_POST_METHOD = "POST"
        const val HTTP_GET_METHOD = "GET"
        private const val TAG = "NetworkCallable"
        private const val DEBUG = false
        /**
         * Timeouts of the shared client; the read value is also used as its write timeout.
         */
        private const val READ_TIMEOUT_MS = 15000L
        private const val CONNECT_TIMEOUT_MS = 15000L
        private const val TOO_FING_LONG_MS = 60000L
        /**
         * Created only when debug logging is on, null otherwise.
         */
        private val gson = if (AsdkLog.isDebug) GsonBuilder().setPrettyPrinting().create() else null
        /**
         * Media type of every request body built from payload.
         */
        private val JSON = "application/json".toMediaType()
        private val ERR_CODES = intArrayOf(
                HttpURLConnection.HTTP_BAD_GATEWAY,
                HttpURLConnection.HTTP_BAD_METHOD,
                HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                HttpURLConnection.HTTP_BAD_REQUEST,
                HttpURLConnection.HTTP_ENTITY_TOO_LARGE,
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_GONE,
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                HttpURLConnection.HTTP_NO_CONTENT,
                504, 411, 414, 404, 205)
        /**
         * Used by every instance that has no substituteClient; assigned in the companion init and
         * replaced by setFollowRedirects.
         */
        private lateinit var client: OkHttpClient

        init {
            client = OkHttpClient()
                    .newBuilder()
                    .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build()
        }
    }

    override var isAdded: Boolean = false
    private var keepAlive: Boolean = false
    var url: String? = null
    var payload: String? = null
    /**
     * Status of the latest attempt, or -1 when the attempt threw or produced no response.
     */
    private var responseCode: Int = 0
    override var name: String? = null

    /**
     * Checked after each backoff pause and in the loop condition, so setting it from another
     * thread stops the retries after the current attempt rather than aborting that attempt.
     */
    var terminate: Boolean = false
    private var connectTimeout = CONNECT_TIMEOUT_MS
    private var readTimeout = READ_TIMEOUT_MS
    var requestMethod: String = HTTP_GET_METHOD
    /**
     * Per-instance retry policy; call() keeps looping while its retries count is above zero.
     */
    private var backoff = Backoff(DEFAULT_RETRY_COUNT, DEF_RETRY_PERCENT)
    private val headers = HashMap<String, String>()
    /**
     * When set, this instance uses it instead of the shared client.
     */
    var substituteClient: OkHttpClient? = null

    /**
     * Returns the live header map itself, so later apply calls show through it.
     */
    fun getHeaders(): Map<String, String> = headers


    //<editor-fold desc="Builder Methods">
    fun applyUrl(url: String): NetworkCallable<T> {
        this.url = url
        return this
    }

    fun applyPayload(payload: String): NetworkCallable<T> {
        this.payload = payload
        return this
    }

    fun applyBackoff(backoff: Backoff): NetworkCallable<T> {
        this.backoff = backoff
        return this
    }

    /**
     * Adds or overwrites one header and keeps the others.
     */
    fun applyHeaders(key: String, value: String): NetworkCallable<T> {
        headers[key] = value
        return this
    }

    /**
     * Replaces every header applied before with the given map.
     */
    fun applyHeaders(pHeaders: Map<String, String>): NetworkCallable<T> {
        headers.clear()
        headers.putAll(pHeaders)
        return this
    }

    fun applyKeepAlive(keepAlive: Boolean): NetworkCallable<T> {
        this.keepAlive = keepAlive
        return this
    }

    fun applyRequestMethod(reqMethod: String): NetworkCallable<T> {
        this.requestMethod = reqMethod
        return this
    }

    /**
     * Changes the retry count on the Backoff held now, so it must come after applyBackoff; a later
     * applyBackoff discards it.
     */
    fun applyNumberOfRetries(retries: Int): NetworkCallable<T> {
        backoff.retries = retries
        return this
    }

    override var preventDuplicates: Boolean = false

    /**
     * Builds on the existing substitute when there is one, so earlier per-instance settings such
     * as redirect handling survive; otherwise it starts from the shared client. The write timeout
     * keeps the base client's value.
     */
    fun setTimeouts(connectTimeout: Long, readTimeout: Long): NetworkCallable<T> {
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        substituteClient = (substituteClient ?: client).newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS).build()
        return this
    }

    //</editor-fold>

    @Throws(ASDKException::class)
    override fun call(): Any? {
        if (!NetworkUtils.isNetworkConnected()) {
            ExceptionFactory.getInstance().throwCustomException(ExceptionCode.NO_NETWORK, "No network available")
        }
        AsdkLog.d("Will try ${backoff.retries} times for $url")

        // Each pass makes one attempt. A successful (2xx) response, or one with a code of 400 or
        // more, is returned at once, so client and server errors are not retried. Other codes,
        // such as 1xx or 3xx, and attempts that threw before the final retry go through
        // backOffCall before the loop condition is checked.
        do {
            url?.let {
                val response = try {
                    this.makeCall(it, substituteClient ?: client)
                } catch (ex: Exception) {
                    AsdkLog.e(ex)
                    // Marks the failed attempt before the exception is sorted out below.
                    responseCode = -1
                    // With no network, throw a NoNetworkException so that it can be handled elsewhere.
                    // The same happens on the last retry when the DNS check fails.
                    if (!NetworkUtils.isNetworkConnected()) {
                        throw CustomException.NoNetworkException(ExceptionCode.NO_NETWORK.errorCode, ExceptionCode.NO_NETWORK.errorDescription)
                    }
                    // An SDKIOException ends the call at once, however many retries remain.
                    if (ex is SDKIOException) throw ex
                    // If we're on the last retry, rethrow the exception
                    if (backoff.retries <= 1) {
                        if (ex is SystemException.DNSLookupFailure) {
                            if (!NetworkUtils.isDnsReachable()) {
                                throw CustomException.NoNetworkException(ExceptionCode.NO_NETWORK.errorCode, ExceptionCode.NO_NETWORK.errorDescription)
                            }
                        }
                        throw ex
                    }
                    // On earlier retries the failure becomes a null response, which falls through
                    // to backOffCall(null) below.
                    null
                }

                response?.run {
                    if (isSuccessful || code >= 400) {
                        return this
                    }
                    backOffCall(this)
                } ?: run { backOffCall(response) }
            } ?: run {
                AsdkLog.e("Network calls cannot have a null url.")
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "url cannot be null")
            }
        } while (backoff.retries > 0 && !terminate && !Thread.currentThread().isInterrupted)
        // Reached when retries run out, or the call is terminated or interrupted, without a
        // response that returns, so callers must handle null.
        return null
    }

    /**
     * Closes the response that is being discarded, which frees its connection before the wait.
     * When the network is down it returns without calling nextBackoff or sleeping, so the next
     * attempt runs at once, and if that attempt fails, call() throws NoNetworkException.
     */
    private fun backOffCall(response: Response?) {
        response?.close()

        if (!NetworkUtils.isNetworkConnected()) {
            AsdkLog.d("Network is not connected.")
            return
        }
        // retries is checked after nextBackoff(), so no pause is taken once the count is zero and
        // the loop ends right away.
        val timeToPause = backoff.nextBackoff()
        if (backoff.retries > 0) {
            try {
                AsdkLog.d("There are ${backoff.retries} retries left for $url. Sleeping for ${timeToPause}ms")
                // A latch that is never counted down works as a timed sleep that an interrupt can
                // cut short.
                val signal = CountDownLatch(1)
                signal.await(timeToPause, TimeUnit.MILLISECONDS)
                if (terminate) {
                    response?.close()
                    return
                }
            } catch (ex: InterruptedException) {
                AsdkLog.e(ex.toString())
                // Restores the interrupt flag so the loop condition in call() sees it and stops.
                Thread.currentThread().interrupt()
            }
        }
    }

    @Throws(Exception::class)
    private fun makeCall(url: String, client: OkHttpClient): Response? {
        // A null payload gives no body, which forces a GET below whatever requestMethod says.
        val jsonBody = payload?.toRequestBody(JSON)

        val st = System.currentTimeMillis()
        this.url = url
        var request = Request.Builder()

        val newUri: Uri = rewriteUrl(url)

        // With a body, requestMethod is compared without regard to case. "put" sends PUT, while
        // "post" and every other value, "GET" included, send POST. For example, "Put" with a
        // payload gives PUT, and "DELETE" with a payload gives POST.
        if (jsonBody != null) {
            when (requestMethod.lowercase(Locale.getDefault())) {
                "post" -> {
                    request = request.url(newUri.toString()).post(jsonBody)
                }
                "put" -> {
                    request = request.url(newUri.toString()).put(jsonBody)
                }
                else -> {
                    request = request.url(newUri.toString()).post(jsonBody)
                }
            }
        } else {
            request = request.url(newUri.toString()).get()
        }
        // Headers go on after the method and URL are set and before build().
        prepare(request)
        val request1 = request.build()

        // SocketTimeoutException and UnknownHostException are subclasses of IOException, so they
        // must be caught first to get their own codes; any other IOException is wrapped as an SDK
        // IO exception.
        val response: Response? = try {
            client.newCall(request1).execute()
        } catch (ste: SocketTimeoutException) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT, "${ExceptionCode.TMO_ERROR_NETWORK_TIMEOUT.errorDescription} '$url'")
        } catch (e: UnknownHostException) {
            // The connected networks and their DNS servers are added to the message to help
            // diagnose the lookup failure.
            val sb = dumpDNSInfo(AsdkContextProvider.context)
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.DNS_LOOKUP_EXCEPTION, "DNS failed in NetworkCallable '$url' $sb.")
        } catch (ioe: IOException) {
            throw ExceptionFactory.getInstance().createIOException(ioe, ioe.message
                    ?: "NetworkCallable.makeCall: Unknown ioException")
        }

        responseCode = response?.code ?: -1
        // The elapsed time, measured from st, covers building the request as well as running it.
        if (AsdkLog.isDebug) printNetworkCall(url, request1.headers, payload, response, System.currentTimeMillis() - st)
        return response
    }

    /**
     * Lists each connected network's type, roaming flag, interface and DNS server addresses, one
     * per line. Returns an empty string when no ConnectivityManager is available.
     */
    private fun dumpDNSInfo(context: Context): String {
        val sb = StringBuffer()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val networks = cm.allNetworks
            for (network in networks) {
                val networkInfo = cm.getNetworkInfo(network)
                if (networkInfo?.isConnected == true) {
                    val lp = cm.getLinkProperties(network)
                    sb.append("network = " + networkInfo.typeName + " isRoaming = " + networkInfo.isRoaming + "\n")
                    sb.append("iface = " + lp?.interfaceName + "\n")
                    val name = lp?.dnsServers
                    if (name != null) {
                        for (server in name) {
                            sb.append("dnsServer = " + server.hostAddress + "\n")
                        }
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Copies every stored header onto the builder with addHeader. The map is typed non-null, but
     * Java callers can still put null keys or values into it; any such entry aborts with a
     * NullPointer exception that names the flow from name.
     */
    fun prepare(requestBuilder: Request.Builder) {

        for ((key, value) in headers) {
            if (key != null && value != null) {
                requestBuilder.addHeader(key, value)
            } else {
                throw SystemException
                        .NullPointer(
                                ExceptionCode.NULL_VALUE.errorCode,
                                "Null value detected in ${name ?: "Unknown Flow"} - Header: ${key ?: "Null Header"} Value: ${value
                                        ?: "Null Value"}")
            }
        }
    }

    /**
     * Writes the status, the time between sending the request and receiving the response, the URL,
     * the request payload and at most 4 KiB of the response body to a file log named after the
     * runtime class. peekBody leaves the body unread for the caller.
     */
    private fun recordResponse(response: Response) {
        val httpCode = response.code
        val url = response.request.url
        val timing = response.receivedResponseAtMillis - response.sentRequestAtMillis
        val responseString = response.peekBody((4 * 1024).toLong()).string()
        val requestString = payload

        val logString = "HTTP Code: $httpCode - Timing: ${timing}ms\n" +
                "Url: $url\n" +
                "  Request body: $requestString\n" +
                "  Response body: $responseString\n"
        AsdkFileLogger.getOrCreate(AsdkContextProvider.context, this.javaClass.simpleName)?.appendString(logString)

    }

    /**
     * Debug dump of one call. The response body is peeked, up to 64 KiB, so the caller can still
     * read it; if pretty-printing fails, the raw buffer is logged instead.
     */
    private fun printNetworkCall(url: String, headers: Headers, payload: String?, response: Response?, elapsed: Long) {
        val sb = StringBuilder("\n<----------------- Network Call: ----------------->\n")
        sb.append("Url:  $url\n")
        sb.append(headers.toString())
        payload?.let {
            sb.append("Req Body: ${prettyPrintJson(it)}\n")
        }
        sb.append("\nRes Code: ${response?.code} ")
        response?.run {
            val buffer = peekBody((64 * 1024).toLong())
            try {
                sb.append("\nRes Body: ${prettyPrintJson(buffer.string())}")
            } catch (ex: Exception) {
                sb.append("\nRes Body: $buffer")
            }
        }
        sb.append("\nReq Time: ${elapsed}ms")
        sb.append("\n<----------------- End Call:     ----------------->\n")
        AsdkLog.d(sb.toString())
    }

    private fun rewriteUrl(url: String): Uri {
        var urlUri: Uri = Uri.parse(url)

        // Proceed if we're not null.
        urlUri?.let {
            val parameters = it.queryParameterNames
            val builder = Uri.EMPTY.buildUpon()

            // Only do this if there are parameters.
            if (!parameters.isEmpty()) {

                // Always add back the scheme and authority.
                builder.scheme(it.scheme)
                builder.authority(it.authority)

                // Add path segments back if they exist.
                for (part in it.pathSegments) {
                    builder.appendPath(part)
                }

                // Sort the parameters.
                val sorted = parameters.toTypedArray()
                sorted.sort()

                // Build the query parameters and rewrite the Uri.
                for (parameter in sorted) {
                    builder.appendQueryParameter(parameter, it.getQueryParameter(parameter))
                }
                urlUri = builder.build()
            }
        }
        return urlUri
    }


    /**
     * Same effect as applyHeaders(key, value), without chaining.
     */
    @Throws(ASDKException::class)
    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    fun setChunkedMode(chunkSize: Int): NetworkCallable<T> {
        this.chunkSize = chunkSize
        return this
    }

    private var chunkSize: Int = -1


    /**
     * Replaces the companion's shared client, so the change applies to every instance that uses
     * it, including instances created later. This instance's substitute, if any, gets the same
     * setting. Other instances' substitutes, and clients already built by
     * createNewClientFromNetwork, keep theirs.
     */
    @Keep
    fun setFollowRedirects(followRedirects: Boolean): NetworkCallable<T> {
        val builder = client.newBuilder()
        builder.followRedirects(followRedirects)
        builder.followSslRedirects(followRedirects)
        substituteClient?.let { substituteClient = it.newBuilder().followRedirects(followRedirects).followSslRedirects(followRedirects).build() }
        client = builder.build()
        return this
    }
}
