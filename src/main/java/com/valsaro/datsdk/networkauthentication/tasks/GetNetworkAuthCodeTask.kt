/*
 * Requests a network authorization code for this device. It puts the IMSI, IMEI, device id, a
 * connection-type label, the locale, the push token and the RSA public key into a JSON body and
 * POSTs it to the environment's API_NETWORK_DEVICE_AUTH endpoint, with headers from buildHeaders.
 * The shared steps map must already hold "aka_dat_string". On success the code writes
 * "authorization_code" and "sys_txn_id -> transaction_code" into that map, and GetNetworkTokenTask
 * reads both keys. Each return path reports through initRemAction and updateRemAction before it
 * returns a Result.
 */
package com.valsaro.datsdk.networkauthentication.tasks

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.datsdk.networkauthentication.model.App
import com.valsaro.datsdk.networkauthentication.model.Device
import com.valsaro.datsdk.networkauthentication.model.NDASAuthenticateErrorResponseV1
import com.valsaro.datsdk.networkauthentication.model.NDASAuthenticateRequestV1
import com.valsaro.datsdk.networkauthentication.model.NDASAuthenticateSuccessResponseV1
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopSigningImpl
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remreporting.RemTask
import app.dat.NetworkAuthRunTimeData
import app.dat.TelephonyInfo
import exceptions.ExceptionFactory
import java.net.HttpURLConnection
import okhttp3.Response

class GetNetworkAuthCodeTask(private val runTimeData : NetworkAuthRunTimeData) : RemTask() {

    /**
     * Builds the request headers: the DAT as X-DAT and the PoP signature of the body as x-authorization.
     */
    suspend fun buildHeaders(akaDatString: String, body: String): Map<String, String> {
        var headers: MutableMap<String, String> = HashMap()
        headers["content-type"] = "application/json; charset=utf-8"
        headers["Accept"] = "application/json; charset=utf-8"
        headers["accept-language"] = AppLocale.getAcceptLanguage(runTimeData.language)
        headers["X-DAT"] = akaDatString
        val popSigning = PopSigningImpl()
        // The signer receives the four headers set above together with the body, and
        // x-authorization is added only after it returns.
        val xAuthHeader: String = popSigning.signPostWithPopWithBase64(headers, body)
        headers["x-authorization"] = xAuthHeader
        return headers
    }

    suspend override fun runTask( stepsData: HashMap<String, Any>, stepResult: Result<Any>? ): Result<Any> {
        return runNetworkAuthCodeTask(stepsData)
    }

    suspend fun runNetworkAuthCodeTask( map : HashMap<String, Any> ): Result<Any> {
        val url = EnvironmentSdkImpl.getEnvironmentConfig(runTimeData.environment, "API_NETWORK_DEVICE_AUTH")
        // Because of the !! operators, a null IMSI or IMEI throws here instead of producing a
        // Result error.
        val imsi = TelephonyInfo.getImsi()!!
        val imei = TelephonyInfo.getImei()!!
        val deviceId = DeviceInfo.getDeviceId()
        // Wi-Fi is checked first. On mobile data the network type is mapped to a label, and any
        // type not listed in the when (for example UMTS or unknown) becomes "4G".
        val network_type =
            if (NetworkUtils.isWifi()) {
                "Wifi"
            } else {
                // mobile network
                val  telephonyManager = AsdkContextProvider.context.getSystemService( Context.TELEPHONY_SERVICE) as TelephonyManager
                val nwType =
                    if (Build.VERSION.SDK_INT >= 24) {
                        telephonyManager.getDataNetworkType()
                    } else {
                        telephonyManager.getNetworkType()
                    }

                when ( nwType ) {
                    TelephonyManager.NETWORK_TYPE_EDGE -> "Edge"
                    TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
                    TelephonyManager.NETWORK_TYPE_HSDPA -> "3G"
                    TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
                    TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                    else -> "4G"
                }
            }
        val device  = Device(deviceId, network = network_type, imsi = imsi, imei = imei)

        // cnf carries the encoded RSA public key and push_token carries the fcmId from the network
        // auth config.
        val app     = App ( lang         = AppLocale.getAcceptLanguage(runTimeData.language),
                            push_token   = runTimeData.networkAuthConfig.fcmId, cnf        = RsaKeyPairHelper.getEncodedRSAPublicKey())

        val inputBody = NDASAuthenticateRequestV1(device, app, runTimeData.networkAuthConfig.oauthParams)

        // This one serialized string is both signed and sent as the payload, so the signed bytes
        // match the bytes sent.
        val gsonBody = JsonUtils.gson.toJson(inputBody)

        // Sign the request body and get headers
        val akaDatString = map["aka_dat_string"] as String
        val headers = buildHeaders(akaDatString, gsonBody)
        // Opens the reporting action with tag "das". Every exit below closes it with
        // updateRemAction, using status 0 when there is no HTTP status.
        initRemAction(url, "das")
        val response = (NetworkCallable<Any>()
                            .applyHeaders(headers)
                            .applyUrl(url)
                            .applyRequestMethod("POST")
                            .applyPayload(gsonBody)
                            .call() as Response?) ?: run {
                                // A null response becomes a server-error Result and is reported
                                // with status 0 and the error message.
                                val error = Result.ExceptionError(CustomException.TMOErrorServerError(
                                                                        ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                                                                        " response is null for $url"))
                                updateRemAction(map, 0, error.exception.message!!, gsonBody)
                                return error
                            }

        // The body is read only once, and that same text is reported and parsed. If the body is
        // null, the let block is skipped and control reaches the fallback at the end.
        response.body?.string()?.let { responseBodyString ->
            updateRemAction(map, response.code, responseBodyString, gsonBody)
            return if (response.isSuccessful) {
                val successResponse = JsonUtils.gson.fromJson(responseBodyString, NDASAuthenticateSuccessResponseV1::class.java)
                map["authorization_code"]                = successResponse.authorization_code
                // The key is written literally with the arrow text and must match the key read by
                // GetNetworkTokenTask.
                map["sys_txn_id -> transaction_code"]    = successResponse.sys_txn_id
                Result.Success(successResponse)

            } else {

                // A body that is not valid error JSON yields null here, so each field access below
                // is null-safe.
                val failResponse = runCatching {
                    JsonUtils.gson.fromJson(responseBodyString, NDASAuthenticateErrorResponseV1::class.java)
                }.getOrNull()

                val ecode =
                          // a 404 with this error code means that no profile was found
                          if (response.code == HttpURLConnection.HTTP_NOT_FOUND &&
                              failResponse?.sys_error_code.equals("msisdn_userinfo_tmoid_not_found", ignoreCase = true)) {
                            ExceptionCode.NETWORK_AUTH_NO_PROFILE_FOUND
                          } else {
                            // The status is looked up as text, for example "500". A code with no
                            // match falls back to UNKNOWN_OPERATION_FAILURE.
                            ExceptionCode.findByCode(response.code.toString()) ?: ExceptionCode.UNKNOWN_OPERATION_FAILURE
                          }

                // The message is error_description when that is non-empty, otherwise
                // sys_error_detail, which may itself be null.
                val ex = ExceptionFactory.getInstance().createServiceException(ecode,
                                                                             if(!failResponse?.error_description.isNullOrEmpty())
                                                                                  failResponse?.error_description
                                                                             else
                                                                                  failResponse?.sys_error_detail)
                Result.ExceptionError(ex)
            }
        }
        // This is reached only when the response arrived but had no body.
        val error = Result.ExceptionError(CustomException.TMOErrorServerError(ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode, " response body is null for $url"))
        updateRemAction(map, 0, error.exception.message!!, gsonBody)
        return error
    }
}
