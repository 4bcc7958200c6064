/*
 * Fetches a signed feature configuration from the configuration service and checks its JWT
 * signature against certificates that a verification service supplies and that are kept in
 * encrypted preferences. buildConfigObservable emits a PopImpl-signed POST request on the io
 * scheduler and sends it through configCallable. handleConfigResponse then looks up the
 * certificate stored for the JWT header's kid, verifies the signature and returns only the
 * featureconfig payload, or an empty string. When no certificate is cached or verification fails,
 * buildVerificationObservable fetches the key set with a GET, stores each certificate by kid and
 * then runs verification again. Each network call replaces the shared companion
 * sessionActionBuilder in startSessionAction, which the response and failure handlers fill in and
 * report before finishSession sends the flow report.
 */
package config

import android.content.Context
import android.util.Base64
import com.valsaro.commonssdk.models.GeneralRequest
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.environmentsdk.Environment
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.PopImpl
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.ras.sdk.AgentObservableInterface
import com.valsaro.ras.utils.RasAuthUtils
import com.valsaro.ras.utils.RasPrefs
import com.valsaro.remmodule.RemTransactionInfo
import com.valsaro.remmodule.RemReportManager
import com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory
import com.nimbusds.jwt.SignedJWT
import io.reactivex.schedulers.Schedulers
import app.ras.session.ConfigRequest
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateFactory
import java.util.HashMap

/**
 * Callers that go through the companion's instance share one configCallable, verificationCallable
 * and retryCount across all calls; the class is open and buildConfigRequestJson is open, so a
 * subclass can change the request body.
 */
open class ConfigAgent {
    /**
     * Reused for every config request; buildConfigCall sets its name, method, URL, payload and
     * headers again on each call.
     */
    private val configCallable = NetworkCallable<Any>()
    private val verificationCallable = NetworkCallable<Any>()
    /**
     * Chooses in fetchJwtConfig between AgentObservableInterface.getConfig and the network chain
     * built here; it starts as false.
     */
    private var useAgentObservable = false
    /**
     * verifyJwtSignature refetches certificates only while this is below 1 and then raises it, so
     * each instance refetches after a failed verification at most once.
     */
    private var retryCount = 0


    companion object {
        /**
         * Shared by every instance and by both flows; startSessionAction replaces it before each
         * request, and the response handlers read it, so they rely on startSessionAction having
         * run first.
         */
        lateinit var sessionActionBuilder: SessionAction.Builder

        /**
         * recordFailure needs this check because an error can occur before any request has
         * started, for example in emitGeneralRequest, when the lateinit builder is still unset.
         */
        private fun hasSessionAction(): Boolean = ::sessionActionBuilder.isInitialized

        /**
         * Volatile so that a thread reading it outside the lock sees a fully built instance.
         */
        @Volatile
        var cachedInstance: ConfigAgent? = null

        @JvmStatic
        val instance: ConfigAgent
            get() {
                // Reads the volatile field once; the second check inside synchronized makes sure
                // racing threads create only one instance.
                val currentInstance = cachedInstance
                return currentInstance ?: synchronized(this) {
                    cachedInstance ?: ConfigAgent().also { cachedInstance = it }
                }
            }
    }


    /**
     * Falls back to 0 on ASDKException, so report timestamps become 0 instead of the whole flow
     * failing.
     */
    fun serverTime(): Long = try {
        NetworkTime.getInstance().getSystemOrCachedTime()
    } catch (e: ASDKException) {
        AsdkLog.e("NetworkTime error${e.message}")
        0
    }

    /**
     * Turns the stored TTL into the seconds left until expiry, as text; returns null when no TTL
     * is stored or reading it throws ASDKException.
     */
    fun getSessionTtl(context: Context): String? {
        return try {
            val sessionTtl = RasPrefs.getInstance().readString("com.valsaro.rassdk_session_ttl")
            if (sessionTtl != null) {
                "" + RasAuthUtils.getSecondsUntilExpiry(context, sessionTtl)
            } else {
                null
            }
        } catch (e: ASDKException) {
            null
        }
    }

    fun environment(): String? {
        val runTimeVariables = RunTimeVariables.instance
        return runTimeVariables.environment
    }

    /**
     * Maps the runtime environment to the name sent in the request body; for example STAGING gives
     * "QLAB03", both STAGING2 and QLAB02 give "QLAB02", and a null or unmatched value gives
     * "PRODUCTION".
     */
    fun getRemEnvironmentName(): String {

        return when (environment()) {
            Environment.PROD.name -> "PRODUCTION"
            Environment.PPD.name -> "PREPRODUCTION"
            Environment.PPD2.name -> "PREPRODUCTION2"
            Environment.STAGING.name -> "QLAB03"
            Environment.STAGING2.name -> "QLAB02"
            Environment.PLAB01.name -> "PLAB01"
            Environment.ILAB01.name -> "ILAB01"
            Environment.QLAB01.name -> "QLAB01"
            Environment.QLAB02.name -> "QLAB02"
            Environment.QLAB06.name -> "QLAB06"
            Environment.QLAB07.name -> "QLAB07"
            else -> "PRODUCTION"
        }
    }

    //Verification server call
    fun buildVerificationObservable(context: Context, bearerToken: String): Observable<String>? {
        // This flow key ties the stored report, getFlowDetails, recordAction and finishSession to
        // the same transaction.
        val fLow = "dat_certificate"
        val successRemTransaction =
            buildRequestBuilder(context, fLow).withStatus("success").build()

        // The report is stored with status "success" before any call; recordFailure later marks
        // the flow "failed" if the chain errors.
        RemReportManager.storeReport(context, fLow, successRemTransaction)
        // With no environment set there is no URL, and the method returns null, so callers using
        // ?. skip the certificate fetch.
        val url = if (environment() != null) {
            EnvironmentSdkImpl.getEnvironmentConfig(
                environment()!!,
                "API_VERIFICATION_CONFIGURATION_SERVICE"
            )

        } else {
            null
        }
        // The URL is emitted once and turned into one GET on the io scheduler; onErrorReturn
        // records the failure and emits "", so subscribers receive a value instead of onError.
        url?.let { fonfig ->
            return Observable.create<String> { it.emitValue(fonfig) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose { upstream -> upstream.startVerificationCall(context, fLow, bearerToken) }
                .onErrorReturn { onVerificationError(context, fLow, bearerToken, it) }

        }
        return null
    }


    private fun ObservableEmitter<String>.emitValue(fonfig: String) {
        // Exactly one value followed by completion means flatMap starts a single verification
        // call.
        onNext(fonfig)
        onComplete()
    }

    private fun Observable<String>.startVerificationCall(
        context: Context,
        fLow: String,
        bearerToken: String,
    ): ObservableSource<String> {
        return flatMap { retryUrl -> buildVerificationCall(context, fLow, bearerToken, retryUrl) }
    }

    private fun buildVerificationCall(
        context: Context,
        fLow: String,
        bearerToken: String,
        retryUrl: String,
    ): ObservableSource<String> {
        verificationCallable.name = "Config Verification call"
        // Runs before the request so the route, provider and start time are in the builder that
        // handleVerificationResponse later adds to.
        startSessionAction(context, retryUrl)
        return verificationCallable
            .applyRequestMethod("GET")
            .applyUrl(retryUrl).asObservable().cast(Response::class.java).map { response ->
                handleVerificationResponse(retryUrl, context, fLow, bearerToken, response)
            }
    }

    private fun onVerificationError(
        context: Context,
        fLow: String,
        bearerToken: String,
        it: Throwable,
    ): String {
        recordFailure(context, it, fLow, bearerToken)
        // The empty string still reaches doOnNext in the callers, so their follow-up verification
        // runs and re-reads the cache even after a failed fetch.
        return ""
    }

    private fun handleVerificationResponse(
        url: String,
        context: Context,
        fLow: String,
        bearerToken: String,
        it: Response,
    ): String {
        // The body can be read only once; a missing body throws here, and onErrorReturn turns that
        // into recordFailure.
        val jsonResponse = it.body!!.string()
        AsdkLog.v("Config Verification Response : $jsonResponse")
        sessionActionBuilder.addExtraAction(Pair("apiHttpStatus", "" + it.code))
        RemReportManager.recordAction(
            context,
            RemReportManager.addApiResponse(
                sessionActionBuilder,
                jsonResponse,
                url,
                it.code.toString(),
                serverTime(),
                "dat/v1/openid/certs",
                "dat_certificate"
            ),
            fLow
        )
        // The flow report is sent before the key set is parsed, so it goes out even if parsing
        // below throws.
        finishSession(context, fLow, bearerToken)
        // Expects an object with a "keys" array of entries that have "kid" and "x5c"; a missing
        // field throws JSONException, which ends in onVerificationError.
        val keysArray: JSONArray = JSONObject(jsonResponse).getJSONArray("keys")

        fun ByteArray.toUtf8String(): String = String(this, StandardCharsets.UTF_8)
        // Returns the text from the first occurrence of key to the end, dropping anything decoded
        // before the PEM header; if key is absent, indexOf gives -1 and substring throws.
        fun String.getSubstringBetween(key: String): String =
            substring(indexOf(key))
        val encryptedSharedPreference = RsaKeyPairHelper.getEncryptedSharedPreference()
        // Stores each certificate of the key set under its kid
        for (i in 0 until keysArray.length()) {
            // Entries with an empty kid or x5c are skipped; a later entry with the same kid
            // overwrites an earlier one in the preferences.
            val key = keysArray[i] as JSONObject
            val kid = key.getString("kid")
            if (kid!!.isNotEmpty()) run {
                val decodedKey = key.getString("x5c")
                if (decodedKey!!.isNotEmpty()) run {
                    // x5c is Base64-decoded to UTF-8 text, and only its PEM part is stored as
                    // UTF-8 bytes under the kid.
                    val jwtString = Base64.decode(key.getString("x5c"), Base64.DEFAULT).toUtf8String()
                    val keyToBeStored: String = jwtString.getSubstringBetween("-----BEGIN")
                    encryptedSharedPreference.write(key.getString("kid"), keyToBeStored.toByteArray(StandardCharsets.UTF_8))
                }
            }
        }
        // Always empty; subscribers use the emission only as a signal that the certificates are
        // stored.
        return ""
    }


    fun buildConfigObservable(context: Context, bearerToken: String): Observable<String> {
        val fLow = "config_service"
        val successRemTransaction =
            buildRequestBuilder(context, fLow).withStatus("success").build()

        RemReportManager.storeReport(context, fLow, successRemTransaction)
        // emitGeneralRequest builds the signed request inside create, so exceptions there, such as
        // a missing URL, go to onErrorReturn like network errors do.
        return Observable.create<GeneralRequest> { emitGeneralRequest(context, bearerToken, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .compose { upstream -> upstream.flatMap { request -> buildConfigCall(context, bearerToken, request) } }
            .onErrorReturn { onConfigError(context, fLow, bearerToken, it) }
    }

    private fun buildConfigCall(
        context: Context,
        bearerToken: String,
        request: GeneralRequest,
    ): ObservableSource<String> {

        configCallable.name = "Config call"
        // Must precede the request because handleConfigResponse adds the HTTP status to this fresh
        // builder.
        startSessionAction(context, request.url)
        return configCallable
            .applyRequestMethod("POST")
            .applyUrl(request.url)
            .applyPayload(request.body)
            .applyHeaders(request.headers).asObservable().cast(Response::class.java).map { response ->
                handleConfigResponse(request, context, bearerToken, response)
            }
    }

    private fun onConfigError(
        context: Context,
        fLow: String,
        bearerToken: String,
        it: Throwable,
    ): String {
        recordFailure(context, it, fLow, bearerToken)
        // Errors resolve to an empty config string after the failure report.
        return ""
    }

    private fun handleConfigResponse(
        request: GeneralRequest,
        context: Context,
        bearerToken: String,
        it: Response,
    ): String {
        val fLow = "config_service"
        val jwtConfigResponse: String = it.body!!.string()
        AsdkLog.v("ConfigAgent jwtConfigResponse : $jwtConfigResponse")
        sessionActionBuilder.addExtraAction(Pair("apiHttpStatus", "" + it.code))
        // The flow is marked successful as soon as a response arrives, before its body is parsed
        // or verified.
        RemReportManager.getFlowDetails("config_service").setStatus("success")
        RemReportManager.recordAction(
            context,
            RemReportManager.addApiResponse(
                sessionActionBuilder,
                jwtConfigResponse,
                request.body,
                it.code.toString(),
                serverTime(),
                "configserviceasdk/v1/configService",
                "config_service"
            ),
            fLow
        )
        // A body that is not JSON throws here and ends in onConfigError; a JSON body without
        // feature_config returns "" and skips finishSession.
        val json = JSONObject(jwtConfigResponse)
        return if (json.has("feature_config")) {
            val jwtConfig = json.getString("feature_config")
            // Returns the cached certificate text for the JWT header's kid, or null when none is
            // stored.
            val kid = readCachedKey(jwtConfigResponse)
            var verified = false
            if (kid != null && kid.isNotEmpty()) {
                verified = verifyJwtSignature(context, kid, jwtConfig, jwtConfigResponse, bearerToken)
            } else {
                // No cached certificate yet: fetch the certificates, then verify
                // (this response stays unverified, so it yields an empty config)
                buildVerificationObservable(context, bearerToken)?.doOnNext {
                    jwtConfigResponse.applyJwtConfig(
                        context,
                        jwtConfig,
                        bearerToken,
                        it
                    )
                }?.subscribe()
            }
            // Stays empty unless the signature was verified just above and the payload has
            // featureconfig; the deferred verification in the else branch never changes it.
            var retString = ""
            try {
                val configJson = JSONObject(jwtConfigResponse)
                if (verified && configJson.has("feature_config")) {
                    val responseJwt = configJson.getString("feature_config")
                    // The payload is parsed with CryptoUtils.JWT; the signature itself was already
                    // checked by verifyJwtSignature.
                    val jwt = CryptoUtils.JWT(responseJwt)
                    jwt.parse()
                    val jsonPayload = jwt.getPayload()
                    val configJsonPayload = JSONObject(jsonPayload)
                    if (configJsonPayload.has("featureconfig")) {
                        val finalJson = JSONObject()
                        // getString accepts featureconfig as either nested JSON or a JSON string,
                        // so a payload of {"featureconfig":"{\"a\":1}"} returns
                        // {"featureconfig":{"a":1}}.
                        val feature =
                            JSONObject(configJsonPayload.getString("featureconfig"))
                        finalJson.put("featureconfig", feature)
                        retString = finalJson.toString()
                    }
                }
            } catch (e: Exception) {
                // Payload parsing errors are logged and leave the result empty instead of failing
                // the stream.
                AsdkLog.e(e.message ?: e.javaClass.simpleName)
            }
            finishSession(context, fLow, bearerToken)
            retString
        } else {
            ""
        }
    }


    fun fetchJwtConfig(context: Context, bearerToken: String): Observable<String> {
        // A null config from the agent interface becomes "", matching what the network chain emits
        // on failure.
        return if (useAgentObservable) AgentObservableInterface.getConfig().map { it ?: "" } else buildConfigObservable(
            context,
            bearerToken
        )
    }


    /**
     * Returns null when the response has no feature_config, when the header has no kid (the
     * getString exception is caught), or when nothing is stored for that kid.
     */
    fun readCachedKey(jwtConfigResponse: String): String? {
        var kid: String? = null
        val encryptedSharedPreference = RsaKeyPairHelper.getEncryptedSharedPreference()
        // Reads the kid from the JWT header and looks up the certificate stored for it
        try {
            val readJsonFromArrayResponse = JSONObject(jwtConfigResponse)
            if (readJsonFromArrayResponse.has("feature_config")) {
                val jwtToken = readJsonFromArrayResponse.getString("feature_config")
                val jwt = CryptoUtils.JWT(jwtToken)
                jwt.parse()
                val headerJson = jwt.getHeader()
                val headerReadJsonFromArrayResponse = JSONObject(headerJson)
                kid = headerReadJsonFromArrayResponse.getString("kid")
            }
        } catch (e: Exception) {
            AsdkLog.e(e.message ?: e.javaClass.simpleName)
        }
        val value = kid?.let { encryptedSharedPreference.read(it) }
        return value?.String()
    }

    private fun ByteArray.String(): String {
        // Decodes with the platform default charset, which is UTF-8 on Android, so it matches the
        // UTF-8 bytes written in handleVerificationResponse.
        return String(this)
    }

    /**
     * The receiver is the full config response; this runs after the certificate fetch and re-reads
     * the cache, and verifyJwtSignature's Boolean is not used here, so its only effects are the
     * log line and a possible retry.
     */
    private fun String.applyJwtConfig(
        context: Context,
        jwtConfig: String?,
        bearerToken: String,
        it: String?,
    ) {
        val kid = readCachedKey(this@applyJwtConfig)
        if (kid != null && kid.isNotEmpty()) {
            jwtConfig?.let { config ->
                verifyJwtSignature(context, kid, config, this@applyJwtConfig, bearerToken)
            }
        }
    }


    /**
     * The receiver is the feature_config JWT; this runs after a refetch that verifyJwtSignature
     * triggered, and retryCount is already 1 by then, so a second failure only logs.
     */
    private fun String.makeVerificationCall(
        context: Context,
        jwtConfigResponse: String,
        bearerToken: String,
        it: String,
    ) {
        AsdkLog.v("makeVerificationCall $it")
        val kid = readCachedKey(jwtConfigResponse)
        if (kid != null && kid.isNotEmpty()) {
            verifyJwtSignature(context, kid, this@makeVerificationCall, jwtConfigResponse, bearerToken)
        }
    }


    /**
     * Attaches the remaining session TTL and login id to the flow's transaction and sends it; a
     * missing flow is skipped and ASDKException from sending is only logged.
     */
    fun finishSession(context: Context, fLow: String, authToken: String) {
        val remTransactionBuilder = RemReportManager.getFlowDetails(fLow)
        if (remTransactionBuilder != null) {
            remTransactionBuilder.setSsoTtlRemaining(getSessionTtl(context))
            remTransactionBuilder.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId"))
            try {
                RemReportManager.sendFlowReport(context, remTransactionBuilder, authToken, fLow)
            } catch (e: ASDKException) {
                AsdkLog.e(e)
            }
        }
    }

    // Checks the config's signature with the cached certificate's key; on failure refetches the certificates once
    fun verifyJwtSignature(
        context: Context,
        kid: String,
        jwtFeatureConfig: String,
        jwtConfigResponse: String,
        bearerToken: String,
    ): Boolean {
        // The value passed as kid is the PEM certificate text from readCachedKey, which is parsed
        // as X.509 to get the public key.
        try {
            val cf = CertificateFactory.getInstance("X.509")
            val publicKey = cf.generateCertificate(ByteArrayInputStream(kid.toByteArray())).publicKey
            val jwt = SignedJWT.parse(jwtFeatureConfig)
            // The verifier is chosen from the JWT header's algorithm; check throws
            // IllegalStateException on a false result, so a bad signature takes the same catch
            // path as a parse error.
            check(jwt.verify(DefaultJWSVerifierFactory().createJWSVerifier(jwt.header, publicKey))) { "bad signature" }
            AsdkLog.v("ConfigAgent: jwt verified")
            return true
        } catch (e: Exception) {
            AsdkLog.e("ConfigAgent: jwt verification failed: " + e.message)
            if (retryCount < 1) {
                retryCount++
                val verificationObservable = buildVerificationObservable(context, bearerToken)
                verificationObservable?.doOnNext {
                    jwtFeatureConfig.makeVerificationCall(
                        context,
                        jwtConfigResponse,
                        bearerToken,
                        it
                    )
                } // prevent looping
                    ?.subscribe()
            }
        }
        return false
    }



    private fun emitGeneralRequest(
        context: Context,
        bearerToken: String,
        it: ObservableEmitter<GeneralRequest>,
    ) {
        // The body is built from device info; the environment decides the URL, which is null when
        // no environment is set.
        val deviceUtils = DeviceInfo.buildDeviceInfo(context)
        val jsonBody = buildConfigRequestJson(deviceUtils)
        val configUrl = if (environment() != null) {
            EnvironmentSdkImpl.getEnvironmentConfig(
                environment()!!,
                "API_CONFIGURATION_SERVICE"
            )
        } else {
            null
        }

        var headerMap: MutableMap<String, String> = HashMap()
        headerMap["content-type"] = "application/json; charset=utf-8"
        headerMap["authorization"] = bearerToken
        headerMap["accept-language"] = AppLocale.getAcceptLanguage(RunTimeVariables.instance.language)
        headerMap["x-device-id"] = DeviceInfo.getDeviceId(context)

        val popTokenTTL =
            RunTimeVariables.instance.popTokenTTL
        val pop = PopImpl(popTokenTTL)
        // The POP token is computed from the headers set so far and the body, and x-authorization
        // is added only afterwards.
        val popToken: String = pop.signPostWithPop(headerMap, jsonBody)

        headerMap["x-authorization"] = popToken
        // A null URL throws here, so the error reaches onConfigError instead of a request being
        // emitted.
        it.onNext(GeneralRequest(configUrl!!, headerMap, jsonBody))
        it.onComplete()
    }

    @Throws(ASDKException::class)
    fun buildRequestBuilder(context: Context, fLow: String): RemTransactionInfo.Builder {
        // Collects the flow name, auth params, login id, session TTL and transaction id that the
        // stored report needs.
        return RemTransactionInfo.Builder()
            .withFlow(fLow)
            .withAuthParams(RunTimeVariables.instance.oauthParams)
            .withFlowComponent("login")
            .withLoginId(RasPrefs.getInstance().readString("com.valsaro.userId"))
            .withSsoTtlRemaining(getSessionTtl(context))
            .withTransId(RunTimeVariables.instance.transId)
    }

    @Throws(ASDKException::class, JSONException::class)
    open fun buildConfigRequestJson(deviceUtils: JSONObject): String {
        // Builds a ConfigRequest and serialises it with Gson; the OS and SDK versions are
        // shortened below.
        val environment = getRemEnvironmentName()
        val clientId = RunTimeVariables.instance.clientId
        val transId = RunTimeVariables.instance.transId
        val osNameVersion = "Android"
        var osEndpoint = ""
        var sdkVersion = ""

        if (deviceUtils.has("os_version")) {
            osEndpoint = deviceUtils.getString("os_version")
            // Keep only the major OS version
            if (osEndpoint.contains(".")) {
                try {
                    // Cuts at the first dot, so "13.1.2" becomes "13" and ".5" becomes ""; values
                    // without a dot are kept unchanged.
                    var i = 0
                    while (i < osEndpoint.length) {
                        if (osEndpoint[i].toString() == ".") {
                            break
                        }
                        i++
                    }
                    osEndpoint = osEndpoint.substring(0, i)
                } catch (e: Exception) {
                    AsdkLog.e(e)
                    osEndpoint = ""
                }
            }
        }

        if (deviceUtils.has("sdk_version")) {
            sdkVersion = deviceUtils.getString("sdk_version")

            // Drop the last component of the SDK version
            try {
                // Cuts at the last dot, so "4.2.1" becomes "4.2"; for "5" the position stays -1,
                // substring throws, and the catch keeps the full "5".
                var i: Int = sdkVersion.length - 1
                var position = -1
                while (i >= 0) {
                    if (sdkVersion[i].toString() == ".") {
                        position = i
                        break
                    }
                    i--
                }
                sdkVersion = sdkVersion.substring(0, position)
            } catch (e: Exception) {
                AsdkLog.e(e)
            }
        }
        val req = ConfigRequest(
            environment,
            clientId,
            transId,
            osNameVersion,
            osEndpoint,
            sdkVersion
        )
        return JsonUtils.gson.toJson(req)
    }

    fun startSessionAction(context: Context, retryUrl: String) {
        // A new builder replaces any earlier one, including one still in use by a call in flight,
        // and records the route, the provider and the start time from serverTime.
        sessionActionBuilder = SessionAction.Builder()
        sessionActionBuilder
            .addExtraAction(
                Pair("apiRoute", retryUrl),
                Pair("apiProvider", "ras")
            )
            .addTimestamp("apiStartTime", serverTime())
    }



    fun recordFailure(
        context: Context,
        it: Throwable,
        fLow: String,
        authToken: String,
    ) {
        // The flow is marked failed first, so the report that finishSession sends below carries
        // the failed status.
        RemReportManager.getFlowDetails(fLow).setStatus("failed")
        if (hasSessionAction()) {
            // Throwable details are added only when no apiErrorCode is present yet, so an error
            // code already recorded on the builder is kept.
            if ((sessionActionBuilder.isAvailable("apiErrorCode")).not()) {
                RemReportManager.addThrowableInfo(sessionActionBuilder, it, serverTime(), fLow)
            }
            RemReportManager.recordAction(context, sessionActionBuilder.build(), fLow)
        }
        // Runs even without a session action, so the flow report is still sent when the failure
        // happened before any request.
        finishSession(context, fLow, authToken)
    }


}
