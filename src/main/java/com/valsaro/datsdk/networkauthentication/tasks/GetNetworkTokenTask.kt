/*
 * Exchanges the authorization code for a network token. It copies the configured oauthParams and
 * adds authorizationCode and trans_id, both read from the steps map under the keys
 * GetNetworkAuthCodeTask writes, so it must run after that task on the same map. The JSON is
 * POSTed to API_NETWORK_TOKEN with headers from buildHeaders. A 2xx response becomes a
 * NetworkAuthToken, and every failure becomes a TMOErrorServerError. Reporting is tagged "ras".
 */
package com.valsaro.datsdk.networkauthentication.tasks

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.networkauthentication.model.NetworkAuthToken
import com.valsaro.datsdk.networkauthentication.model.NetworkToken
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.PopSigningImpl
import com.valsaro.remreporting.RemTask
import app.dat.NetworkAuthRunTimeData
import okhttp3.Response

class GetNetworkTokenTask(private val runTimeData : NetworkAuthRunTimeData ) : RemTask() {

    /**
     * Builds the request headers: the DAT as authorization and the PoP signature of the escaped body as x-authorization.
     */
    suspend fun buildHeaders(akaDatString: String, body: String): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["content-type"] = "application/json; charset=utf-8"
        headers["Accept"] = "application/json; charset=utf-8"
        headers["accept-language"] = AppLocale.getAcceptLanguage(runTimeData.language)
        // Here the DAT goes in the authorization header, whereas the code task sends it as X-DAT.
        headers["authorization"] = akaDatString

        // The signature covers the body with each "/" replaced by "\/", while the payload sent is
        // the unescaped inputJson. For example, a value "a/b" is signed as "a\/b" but sent as
        // "a/b".
        val xAuthHeader: String = PopSigningImpl().signPostWithPopWithBase64(headers, body.replace("/","\\/",false))
        headers["x-authorization"] = xAuthHeader

        return headers
    }

    suspend override fun runTask(map : HashMap<String, Any>, result : Result<Any>?) : Result<Any> {
        return runNetworkTokenTask(map)
    }

    suspend fun runNetworkTokenTask( map : HashMap<String, Any>): Result<Any> {
        val URL = EnvironmentSdkImpl.getEnvironmentConfig(runTimeData.environment, "API_NETWORK_TOKEN")
        val akaDatString = map["aka_dat_string"] as String

        // The config map is copied, so the puts below do not change runTimeData's oauthParams.
        val inputBodyMap : MutableMap<String, String> = runTimeData.networkAuthConfig.oauthParams.toMutableMap()

        // These casts throw if the auth code task has not stored the keys as Strings.
        inputBodyMap.put("authorizationCode", map["authorization_code"] as String)
        inputBodyMap.put("trans_id", map["sys_txn_id -> transaction_code"] as String)

        // Add acr_values if missing
        if (!inputBodyMap.containsKey("acr_values")) {
            inputBodyMap["acr_values"] = "loa1"
        }

        val inputJson = JsonUtils.gson.toJson(inputBodyMap)

        // Get signed headers
        val headers = buildHeaders(akaDatString, inputJson)
        // Every exit below updates this action, using status 0 when there is no HTTP response or
        // body.
        initRemAction(URL, "ras")
        val response = (NetworkCallable<Any>()
                            .applyHeaders(headers)
                            .applyUrl(URL)
                            .applyRequestMethod("POST")
                            .applyPayload(inputJson)
                            .call() as Response?) ?: run {
                                // A null response is turned into a server-error Result and
                                // reported with status 0.
                                val error = Result.ExceptionError(CustomException.TMOErrorServerError(
                                                                        ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                                                                        " response is null for $URL"))
                                updateRemAction(map, 0, error.exception.message!!, inputJson)
                                return error
                            }

        // The body is read once, and that text is both reported and parsed. A null body skips to
        // the fallback at the end.
        response.body?.string()?.let { responseBodyString ->
            updateRemAction(map, response.code, responseBodyString, inputJson)
            return if (response.isSuccessful) {
                val authToken1  = JsonUtils.gson.fromJson(responseBodyString, NetworkToken::class.java)
                // Copies six fields of the parsed NetworkToken into the NetworkAuthToken that is
                // returned.
                val authToken = NetworkAuthToken(authToken1.access_token,
                                                    authToken1.access_token_type,
                                                    authToken1. access_token_ttl,
                                                    authToken1.user_id,
                                                    authToken1.tmobileid,
                                                    authToken1.id_tokens)
                Result.Success(authToken)
            }
            else {
                // A non-2xx body is not parsed or mapped to a specific ExceptionCode. The message
                // embeds the status, the URL and the raw body text instead.
                Result.ExceptionError(CustomException.TMOErrorServerError(
                                                                            ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                                                                        "Http Status: "+response.code + ", Url: " + URL + "   body: " + responseBodyString))
            }
        }
        // This is reached only when the response had no body.
        val error = Result.ExceptionError(CustomException.TMOErrorServerError(ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode, " response body is null for $URL"))
        updateRemAction(map, 0, error.exception.message!!, inputJson)
        return error
    }
}
