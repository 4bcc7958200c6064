/*
 * Obtains a DAT token from a backend using carrier tokens and device attributes, and caches the
 * intermediate values in datPrefs. getAkaDat fetches network time, then selectTokenSource either
 * reuses a stored carrier token younger than three days or gets fresh ones through
 * requestCarrierToken. Both paths end in requestAkaToken, which posts a JSON request and stores
 * Device_Details from a 200 reply. requestAkaTokenForClient builds the same request for an
 * explicit client id and blocks for the result. Companion helpers record each call's outcome into
 * sessionActions and into the RemReportManager flow named "dat_token".
 */
package app.dat

import android.content.Context
import com.google.gson.Gson
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.TimeInfo
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.BasUtils
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.datsdk.AbstractDatSdk
import com.valsaro.datsdk.utils.DATPrefs
import com.valsaro.datsdk.utils.DatUtils
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remmodule.RemReportManager
import com.valsaro.remmodule.RemTransactionInfo
import carrier.CarrierTokenInfo
import dat.AsdkDatResponse
import exceptions.ExceptionFactory
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observable

/**
 * The four constructor arguments are passed unchanged to AbstractDatSdk, and construction can
 * throw ASDKException.
 */
class DatTokenClient @Throws(ASDKException::class) constructor(
    context: Context?,
    id: String?,
    msisdn: String?,
    imsi: String?
) : AbstractDatSdk(context, id, msisdn, imsi) {

    /**
     * Holds the PEM text of the device public key. buildDeviceAttributes assigns it and
     * storeDeviceDetails writes it to prefs, so a storeDeviceDetails call before any
     * buildDeviceAttributes call throws UninitializedPropertyAccessException.
     */
    lateinit var popSigningKey: String

    override fun getTokenType() = 3

    /**
     * storeDeviceDetails writes Device_Details under this same key for the runtime client id, and
     * a non-200 reply in requestAkaToken removes it.
     */
    override fun getDatPrefKey() = DATPrefs.getAKADatTokenKey(RunTimeVariables.getInstance().clientId)

    /**
     * Fetches the carrier tokens, stores them and then requests the AKA token with them.
     */
    fun requestCarrierToken(prefetchIfApplicable: Boolean): Observable<String?> {

        // The fetcher's emission is cast to a list of CarrierTokenInfo. All prefs writes happen
        // before requestAkaToken is called, because requestAkaToken reads the tokens back from
        // prefs instead of taking the list as an argument.
        return CarrierTokenInfoFetcher(context).asObservable().flatMap<String?> { tokenInfo ->
            @Suppress("UNCHECKED_CAST")
            val carrierTokenInfos = tokenInfo as ArrayList<CarrierTokenInfo>
            //storing carrier Tokens in Preferences
            if (prefetchIfApplicable) {
                //Store in Array Format for Prefetch API Case
                val builtToken = Gson().toJson(carrierTokenInfos)
                // The whole list is kept as a Gson JSON array, so requestAkaToken can rebuild it
                // into carrier_token_info for the V4 endpoint.
                datPrefs.writeString("com.valsaro.datsdk_aka_token_info_list", builtToken)
            } else {
                //Store the first carrier Token as is
                datPrefs.writeString(DATPrefs.getAKATokenKey(RunTimeVariables.getInstance().clientId),
                        carrierTokenInfos[0].carrierToken)
            }
            // The save time is stamped in both branches, and selectTokenSource compares it with
            // the current time to judge the token's age. The non-prefetch branch above keeps only
            // element 0, so an empty list throws IndexOutOfBoundsException and the stream fails.
            datPrefs.writeLong(DATPrefs.getAKATokenTimeKey(RunTimeVariables.getInstance().clientId),
                    System.currentTimeMillis())
            // Each token is only logged here, and the loop changes no state.
            for (carrierTokenInfo in carrierTokenInfos) {
                AsdkLog.d("carrierTokenRequest: %s", carrierTokenInfo.toTokenJson())
            }
            // The flatMap emits whatever the AKA request's stream emits, so a failure there
            // reaches the subscriber of requestCarrierToken.
            requestAkaToken(prefetchIfApplicable)
        }
    }

    /**
     * Entry point for the overall token flow. It fetches the network time and then
     * continues with [selectTokenSource].
     */
    fun getAkaDat(forceFetch: Boolean): Observable<AsdkDatResponse> {

        // The flow report is stored before any network work. The later recordAction and
        // sendFlowReportByName calls use the same "dat_token" name.
        val reportInfo = RemTransactionInfo.Builder()
        reportInfo.withFlow("dat_token")
                .withFlowComponent("dat")
        val authParamsMap = HashMap<String, String>()
        authParamsMap["client_id"] = RunTimeVariables.getInstance().clientId
        reportInfo.withAuthParams(authParamsMap)
        RemReportManager.storeReport(context, "dat_token", reportInfo.build())

        // Prefetch is always false on this path, so the single stored carrier token and the V3
        // endpoint are used. forceFetch skips the three-day reuse and fetches new carrier tokens.
        return networkTime.fetchNetworkTime().flatMap<String?> { timeInfo ->
            selectTokenSource(false, forceFetch, timeInfo)
        }.map { akaDatToken ->
            RemReportManager.getFlowDetails("dat_token").status = "success"
            RemReportManager.sendFlowReportByName(context, akaDatToken, "dat_token")
            // The response gets a copy of sessionActions. The shared list is then cleared, so a
            // later call does not return this call's actions again.
            AsdkDatResponse(akaDatToken, ArrayList(sessionActions)).apply { sessionActions.clear() }
        }

    }

    /**
     * Decides between reusing the stored carrier token and fetching new ones. The timeInfo value
     * is passed in from getAkaDat.
     */
    private fun selectTokenSource(prefetchIfApplicable: Boolean, forceGenerateNewCarrierToken: Boolean, timeInfo: TimeInfo): Observable<String?> {

        //reading the sim
        datPrefs.writeString("com.valsaro.datsdk_sim_msisdn", DatUtils.getLine1Number(context))

        //See if we already have a token
        var akaToken = datPrefs.readString(DATPrefs.getAKATokenKey(RunTimeVariables.getInstance().clientId))
        // A null or empty stored token counts as absent, and an absent token is then treated like
        // an expired one.
        val isTokenPresent = !akaToken.isNullOrEmpty()

        val isAkaTokenExpired = if (isTokenPresent) {
            val currentTime = System.currentTimeMillis()
            val lastSavedTime = datPrefs.readLong(DATPrefs.getAKATokenTimeKey(RunTimeVariables.getInstance().clientId))
            val diff = currentTime - lastSavedTime
            // toDays truncates, so a token saved 71 hours ago gives 2 and is reused. One saved 72
            // hours ago gives 3 and is replaced.
            TimeUnit.MILLISECONDS.toDays(diff) >= 3
        } else {
            true
        }
        if (isTokenPresent && isAkaTokenExpired) AsdkLog.d("AKA Token may be expired")

        // The carrier fetch is skipped only for a present token under three days old with no
        // forced refresh. For example, forceGenerateNewCarrierToken set to true always leads to
        // requestCarrierToken.
        return if ((!isAkaTokenExpired && !forceGenerateNewCarrierToken)) {
            requestAkaToken(prefetchIfApplicable)

        } else {   //if the token is not present, expired or a new carrier token is forced
            requestCarrierToken(prefetchIfApplicable)
        }
    }

    /**
     * Requests the AKA DAT token with the stored carrier token(s).
     */
    @Throws(ASDKException::class)
    fun requestAkaToken(isPrefetchCall: Boolean): Observable<String?> {

        // The builder is created before the request, so apiStartTime is taken before the network
        // call. The companion helpers add apiEndTime on success or error.
        val sessionBuilder = SessionAction.Builder()

        // check the parameters are present or not
        val akaTokenInfo = if (isPrefetchCall) {
            datPrefs.readString("com.valsaro.datsdk_aka_token_info_list")
        } else {
            datPrefs.readString(DATPrefs.getAKATokenKey(RunTimeVariables.getInstance().clientId))
        }
        // This is thrown synchronously, before any observable exists. Inside requestCarrierToken's
        // flatMap it becomes an error of that stream, but a direct caller receives the exception
        // itself.
        if (akaTokenInfo.isNullOrEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "akaToken is empty")
        }

        // The flag picks both the endpoint config key and the request shape below. V4 takes the
        // carrier_token_info array and V3 takes a single carrier_token string.
        val endpoint = environmentAgent.getEnvironmentConfig(RunTimeVariables.getInstance().environment,
                if (isPrefetchCall) "API_DAT_AKA_TOKEN_V4" else "API_DAT_AKA_TOKEN_V3"
        )
        sessionBuilder
                .addExtraAction("apiRoute" to endpoint, "apiProvider" to "dat")
                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime())
        val fcmId = RunTimeVariables.getInstance().fcmId
        // This call also sets popSigningKey, which storeDeviceDetails later saves when the reply
        // is 200.
        val deviceAttributesObject = buildDeviceAttributes()

        val datRequest = JSONObject()
        try {
            datRequest.put("trans_id", RunTimeVariables.getInstance().transId)
            val iam = JSONObject()
            iam.put("client_id", RunTimeVariables.getInstance().clientId)
            datRequest.put("iam", iam)
            if (isPrefetchCall) {// Prefetch Call
                val prefetchArray = datPrefs.readString("com.valsaro.datsdk_aka_token_info_list")
                val carrierTokenInfoList = Gson().fromJson(prefetchArray, Array<CarrierTokenInfo>::class.java)
                val carrierTokenArray = JSONArray()
                for (carrierTokenInfo in carrierTokenInfoList) {
                    // The toTokenJson output is turned into a string and parsed again, so each
                    // array element is an org.json JSONObject whatever type toTokenJson returns.
                    carrierTokenArray.put(JSONObject(carrierTokenInfo.toTokenJson().toString()))
                }
                datRequest.put("carrier_token_info", carrierTokenArray)
            } else {
                datRequest.put("carrier_token", datPrefs.readString(DATPrefs.getAKATokenKey(RunTimeVariables.getInstance().clientId)))
            }
            datRequest.put("FCM_ID", fcmId)
            datRequest.put("device", DeviceInfo.buildDeviceInfo(context))
            datRequest.put("Device_Attributes", deviceAttributesObject)
            // Each flag is sent as its toString text, not as a JSON boolean.
            datRequest.put("isDeviceBioEnrolled", BasUtils.isFingerPrintEnabled().toString())
            datRequest.put("isDeviceBioCapable", BasUtils.canUseBiometrics().toString())
            datRequest.put("isDeviceBioRegistered", RunTimeVariables.getInstance().isBioRegistered.toString())
            datRequest.put("isPushNotificationsEnabled", DeviceInfo.isNotificationsEnabledFor(context).toString())
        } catch (e: JSONException) {
            AsdkLog.e(e)
            // A JSON build failure is logged and rethrown as an SDK system exception that wraps
            // the JSONException.
            throw ExceptionFactory.getInstance().createSdkSystemException(e, e.message)
        }

        // name labels the call as DatV4 or DatV3. The emitted value is cast to an OkHttp Response,
        // so any other type fails the stream with ClassCastException.
        return NetworkCallable<Any?>()
                .apply { name = if (isPrefetchCall) "DatV4" else "DatV3" }
                .applyUrl(endpoint)
                .applyPayload(datRequest.toString())
                .asObservable()
                .cast(Response::class.java)

                .map { response ->
                    if (response.code == HttpURLConnection.HTTP_OK) {
                        // On a 200 reply the body is read once and passed to storeDeviceDetails.
                        // Its return value (Device_Details, an empty string or null) becomes the
                        // emitted token.
                        storeDeviceDetails(response.body!!.string(), RunTimeVariables.getInstance().clientId)
                    } else {
                        //Clear the stored tokens
                        datPrefs.remove("com.valsaro.datsdk_aka_token_info_list")
                        // The list and the three per-client keys are all dropped. The next
                        // getAkaDat then finds no token and goes through requestCarrierToken.
                        datPrefs.run {
                            remove(DATPrefs.getAKADatTokenKey(RunTimeVariables.getInstance().clientId))
                            remove(DATPrefs.getAKATokenKey(RunTimeVariables.getInstance().clientId))
                            remove(DATPrefs.getAKATokenTimeKey(RunTimeVariables.getInstance().clientId))
                        }

                        // The HTTP code is mapped to an ExceptionCode by its text, so 401 looks up
                        // "401". The reply message goes into the exception.
                        throw ExceptionFactory.getInstance().createServiceException(
                                ExceptionCode.findByCode(response.code.toString()), response.message
                        )
                    }
                }

                .doOnNext { dat -> recordAkaSuccess(sessionBuilder, this, dat) }

                .doOnError { e -> recordAkaError(sessionBuilder, this, e) }

    }

    /**
     * Blocking request of the AKA DAT token for the given client id.
     */
    @Throws(ASDKException::class)
    fun requestAkaTokenForClient(clientId: String, isExceptionTriggerCall: Boolean): String? {

        // Builds the same request as requestAkaToken, but for the given clientId instead of the
        // runtime one and without FCM_ID. isExceptionTriggerCall selects the stored list and the
        // V4 endpoint, just as isPrefetchCall does.
        val sessionBuilder = SessionAction.Builder()

        // check the parameters are present or not
        val akaTokenInfo = if (isExceptionTriggerCall) {
            datPrefs.readString("com.valsaro.datsdk_aka_token_info_list")
        } else {
            datPrefs.readString(DATPrefs.getAKATokenKey(clientId))
        }
        // A missing token is thrown straight to the caller, before any network call.
        if (akaTokenInfo.isNullOrEmpty()) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT, "akaToken is empty")
        }

        // The flag chooses between the V4 and V3 endpoint config keys.
        val endpoint = environmentAgent.getEnvironmentConfig(RunTimeVariables.getInstance().environment,
                if (isExceptionTriggerCall) "API_DAT_AKA_TOKEN_V4" else "API_DAT_AKA_TOKEN_V3"
        )
        sessionBuilder
                .addExtraAction("apiRoute" to endpoint, "apiProvider" to "dat")
                .addTimestamp("apiStartTime", networkTime.getSystemOrCachedTime())
        // This call also sets popSigningKey, which storeDeviceDetails persists on success.
        val deviceAttributesObject = buildDeviceAttributes()

        val datRequest = JSONObject()
        try {
            datRequest.put("trans_id", RunTimeVariables.getInstance().transId)
            val iam = JSONObject()
            // client_id here is the parameter, so the request can target a client other than the
            // runtime clientId.
            iam.put("client_id", clientId)
            datRequest.put("iam", iam)
            if (isExceptionTriggerCall) {// Prefetch Call
                val prefetchArray = datPrefs.readString("com.valsaro.datsdk_aka_token_info_list")
                val carrierTokenInfoList = Gson().fromJson(prefetchArray, Array<CarrierTokenInfo>::class.java)
                val carrierTokenArray = JSONArray()
                for (carrierTokenInfo in carrierTokenInfoList) {
                    carrierTokenArray.put(JSONObject(carrierTokenInfo.toTokenJson().toString()))
                }
                datRequest.put("carrier_token_info", carrierTokenArray)
            } else {
                datRequest.put("carrier_token", datPrefs.readString(DATPrefs.getAKATokenKey(clientId)))
            }
            datRequest.put("device", DeviceInfo.buildDeviceInfo(context))
            datRequest.put("Device_Attributes", deviceAttributesObject)
            datRequest.put("isDeviceBioEnrolled", BasUtils.isFingerPrintEnabled().toString())
            datRequest.put("isDeviceBioCapable", BasUtils.canUseBiometrics().toString())
            datRequest.put("isDeviceBioRegistered", RunTimeVariables.getInstance().isBioRegistered.toString())
            datRequest.put("isPushNotificationsEnabled", DeviceInfo.isNotificationsEnabledFor(context).toString())
        } catch (e: JSONException) {
            AsdkLog.e(e)
            throw ExceptionFactory.getInstance().createSdkSystemException(e, e.message)
        }

        // Unlike requestAkaToken, a non-200 reply throws without touching prefs. A 200 reply first
        // removes the list and the three keys for clientId.
        val datResponse = NetworkCallable<Any?>()
                .apply { name = if (isExceptionTriggerCall) "DatV4" else "DatV3" }
                .applyUrl(endpoint)
                .applyPayload(datRequest.toString())
                .asObservable()
                .cast(Response::class.java)

                .map { response ->
                    if (response.code != HttpURLConnection.HTTP_OK) {
                        // The HTTP code text is mapped to an ExceptionCode, and the reply message
                        // is carried in the exception.
                        throw ExceptionFactory.getInstance().createServiceException(
                                ExceptionCode.findByCode(response.code.toString()), response.message
                        )
                    }
                    //Clear the stored tokens
                    datPrefs.remove("com.valsaro.datsdk_aka_token_info_list")
                    // Removal happens before storeDeviceDetails, so the DAT key ends up holding
                    // the new Device_Details while the carrier token and its time stay removed. If
                    // the reply has no Device_Details, the DAT key stays empty.
                    datPrefs.run {
                        remove(DATPrefs.getAKADatTokenKey(clientId))
                        remove(DATPrefs.getAKATokenKey(clientId))
                        remove(DATPrefs.getAKATokenTimeKey(clientId))
                    }
                    storeDeviceDetails(response.body!!.string(), clientId)
                }

                .doOnNext { dat -> recordDatSuccess(sessionBuilder, this, dat) }

                .doOnError { e -> recordDatError(sessionBuilder, this, e) }

                .blockingFirst()

        // blockingFirst waited on the calling thread for the first emission and rethrew any stream
        // error, so this line runs only after a 200 reply.
        return datResponse
    }

    /*
     * We write the "Device_Details" value which comes in the AKA Response to shared Pref
     */
    fun storeDeviceDetails(datResponse: String, clientId: String): String? {
        // Returns Device_Details when present and an empty string when the key is missing. It
        // returns null when the body is not valid JSON or any step throws.
        return try {
            val datString = JSONObject(datResponse)
            var deviceDetails: String
            if (datString.has("Device_Details")) {
                deviceDetails = datString.getString("Device_Details")
                // Device_Details goes under the client's DAT key, and the current popSigningKey is
                // saved next to it, so both come from the same request.
                datPrefs.writeString(DATPrefs.getAKADatTokenKey(clientId), deviceDetails)
                datPrefs.writeString("com.valsaro.datsdk_device_pub_key_rsa", popSigningKey);
            } else {
                // Nothing is written in this case, so any value stored earlier stays in place.
                deviceDetails = ""
            }
            deviceDetails
        } catch (e: Exception) {
            AsdkLog.e("Got Error Parsing DAT Device Details")
            null
        }
    }

    @Throws(ASDKException::class)
    fun buildDeviceAttributes(): JSONObject {
        // Each id starts as null and stays null if its read throws SecurityException, so a missing
        // permission drops only that field.
        var imsi: String? = null
        var imei: String? = null
        var msisdn: String? = null
        @Suppress("SENSELESS_COMPARISON")
        try {
            imsi = TelephonyIds.getSubscriberId(context)
        } catch (e: SecurityException) {
            AsdkLog.e(e, "Using empty values for imsi")
        }

        @Suppress("SENSELESS_COMPARISON")
        try {
            imei = TelephonyIds.getImei(context)
        } catch (e: SecurityException) {
            AsdkLog.e(e, "Using empty values for imei")
        }

        try {
            // When the hardcoded flag is set, msisdn is the empty string. It is still sent,
            // because only null is skipped below.
            val useHardcodedMsisdn = datPrefs.readBoolean("com.valsaro.datsdk_use_hardcoded_msisdn")
            msisdn = if (useHardcodedMsisdn) {
                ""
            }
            else {
                TelephonyIds.getLine1Number2(context)
            }
        } catch (e: SecurityException) {
            AsdkLog.e(e, "Using empty values for msisdn")
        }
        val deviceAttributes = JSONObject()
        try {
            // msisdn is added whenever it is non-null, even if empty. imei and imsi are turned
            // from null into empty and then left out when empty. For example, imsi null with
            // msisdn "" gives a JSON with msisdn "" and no imsi.
            if (msisdn != null) deviceAttributes.put("msisdn", msisdn)
            if (imsi == null) {
                imsi = ""
                AsdkLog.d("telephonyManager.getSubscriberId null, sending hardcoded: $imsi")
            }
            if (imei == null) {
                imei = ""
                AsdkLog.d("telephonyManager.getDeviceId null, sending hardcoded: $imei")
            }

            if (imei != "") deviceAttributes.put("imei", imei)
            if (imsi != "") deviceAttributes.put("imsi", imsi)
            //get the device public key and build its string
            popSigningKey = CryptoUtils.encodePublicKeyPem(RsaKeyPairHelper.getDevicePublicKey())
            // Assigning the field here lets storeDeviceDetails later persist the same key that was
            // sent.
            deviceAttributes.put("Pop_Signing_Key", popSigningKey)
        } catch (e: Exception) {
            // Any failure, including key retrieval or PEM encoding, becomes an ILLEGAL_STATE
            // custom exception that carries the original exception text.
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.ILLEGAL_STATE, "can't build deviceAttributes element, $e")
        }

        return deviceAttributes
    }

    /**
     * Result recorders used by doOnNext and doOnError. Each takes the client explicitly and works
     * on its sessionActions, networkTime and context.
     */
    companion object {

        /**
         * A success action is appended to sessionActions, which getAkaDat returns with the token.
         */
        private fun recordAkaSuccess(builder: SessionAction.Builder,client:DatTokenClient, dat: String?) {
            // apiEndTime and status 200 complete the builder, which already got apiStartTime
            // before the request.
            builder.addTimestamp("apiEndTime", client.networkTime.getSystemOrCachedTime())
                    .addExtraAction("apiHttpStatus" to HttpURLConnection.HTTP_OK.toString())
            val action = builder.build()
            client.sessionActions.add(action)
            RemReportManager.recordAction(client.context, action, "dat_token")
        }

        private fun recordAkaError(builder: SessionAction.Builder,client:DatTokenClient, e: Throwable) {

            // An error that is not an ASDKException is recorded with an empty status code and an
            // empty description.
            var statusCode: String? = ""
            var errorDescription: String? = ""
            if (e is ASDKException) {
                statusCode = e.code
                errorDescription = e.message
                // If the message contains error description then parse to get the correct error description
                if (errorDescription != null && errorDescription.contains("error_description")) {
                    // A message containing error_description is parsed as a JSON object and
                    // replaced by that field's value.
                    errorDescription = JSONObject(errorDescription).getString("error_description")
                }
            }


            builder.addTimestamp("apiEndTime", client.networkTime.getSystemOrCachedTime())
                    .addExtraAction("apiHttpStatus" to statusCode!!)
                    .addExtraActionWithInnerAction("apiResponseBody", "errorCode", e::class.java.simpleName)
                    .addExtraActionWithInnerAction("apiResponseBody", "errorDescription", errorDescription)

            //Clearing session action content in case of error
            client.sessionActions.clear()

            // The error action goes to the report but is not kept in sessionActions, which was
            // just emptied.
            RemReportManager.recordAction(client.context, builder.build(), "dat_token")
        }

        /**
         * Follows the same steps as recordAkaError and is used by requestAkaTokenForClient.
         */
        private fun recordDatError(builder: SessionAction.Builder,client:DatTokenClient, e: Throwable) {

            var statusCode: String? = ""
            var errorDescription: String? = ""
            if (e is ASDKException) {
                statusCode = e.code
                errorDescription = e.message
                // If the message contains error description then parse to get the correct error description
                if (errorDescription != null && errorDescription.contains("error_description")) {
                    errorDescription = JSONObject(errorDescription).getString("error_description")
                }
            }


            builder.addTimestamp("apiEndTime", client.networkTime.getSystemOrCachedTime())
                    .addExtraAction("apiHttpStatus" to statusCode!!)
                    .addExtraActionWithInnerAction("apiResponseBody", "errorCode", e::class.java.simpleName)
                    .addExtraActionWithInnerAction("apiResponseBody", "errorDescription", errorDescription)

            //Clearing session action content in case of error
            client.sessionActions.clear()

            RemReportManager.recordAction(client.context, builder.build(), "dat_token")
        }

        /**
         * Follows the same steps as recordAkaSuccess and is used by requestAkaTokenForClient. The
         * action is still added to sessionActions, although that method returns only the token
         * string.
         */
        private fun recordDatSuccess(builder: SessionAction.Builder,client:DatTokenClient, dat: String?) {
            builder.addTimestamp("apiEndTime", client.networkTime.getSystemOrCachedTime())
                    .addExtraAction("apiHttpStatus" to HttpURLConnection.HTTP_OK.toString())
            val action = builder.build()
            client.sessionActions.add(action)
            RemReportManager.recordAction(client.context, action, "dat_token")
        }


    }

}
