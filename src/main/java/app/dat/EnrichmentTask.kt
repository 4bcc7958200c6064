/*
 * Posts the transaction id and the device's DH public key as JSON to the environment's enrichment
 * endpoint, and records the exchange through the RemTask reporting calls. runTask hands the task
 * map to sendEnrichment and ignores the earlier result. initRemAction is called with the URL
 * before the request. updateRemAction follows on every path, with status 0 when no response or no
 * body arrived. A successful status yields Success(true); every other outcome yields a
 * server-error ExceptionError.
 */
package app.dat

import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.datsdk.utils.DATPrefs
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.remreporting.RemTask
import okhttp3.Response

class EnrichmentTask(runTimeData: RunTimeData) : RemTask() {
    val runTimeData = runTimeData

    fun sendEnrichment(data: HashMap<String, Any>): Result<Any> {
        val envUrl = EnvironmentSdkImpl.getEnvironmentConfig(
            runTimeData.environment,
            "API_DAT_ENRICHMENT"
        )

        var body = JsonObject().apply {
            addProperty("transId", runTimeData.transId)
            // The encoded DH public key is passed as the default argument of readString, so it is
            // computed on every call, because Kotlin evaluates arguments before the call.
            addProperty(
                "Device_PK", DATPrefs.getInstance().readString(
                    "com.valsaro.datsdk_device_pub_key_dh",
                    DHKeyPairHelper.encodeDHPublicKey("NODE_JS_COMPATIBLE")
                )
            )
        }

        val payload = body.toString()

        // Starts the reporting action for this URL before the request; each exit below then
        // reports through updateRemAction.
        initRemAction(envUrl, "dat")

        val response = NetworkCallable<Response>()
            .applyHeaders("Content-Type", "application/json")
            .setFollowRedirects(true)
            .applyUrl(envUrl)
            .applyRequestMethod("POST")
            .applyPayload(payload)
            .call() as Response?

        if (response == null) {
            val noresponse =
                Result.ExceptionError(
                    CustomException.TMOErrorServerError(
                        ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                        " response is null for $envUrl"
                    )
                )
            // With no response at all, status 0 is reported together with the error message and
            // the payload that was sent.
            updateRemAction(data, 0, noresponse.exception.message!!, payload)
            return noresponse
        }
        // OkHttp's string() consumes the body, so bodyStr is the single copy used both for
        // reporting and for the error message.
        val bodyStr = response.body?.string()
            ?: return Result.ExceptionError(
                CustomException.TMOErrorServerError(
                    ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                    " response body is null for $envUrl"
                )
            ).also {
               updateRemAction(data, 0, it.exception.message!!, payload)
            }

        // The body is reported with the real HTTP code whether or not the status counts as
        // successful.
        updateRemAction(data, response.code, bodyStr, payload)


        // isSuccessful covers codes 200 to 299, so a 204 returns Success(true) and a 404 falls to
        // the error branch.
        if (response.isSuccessful) {
            return Result.Success<Boolean>(true)
        } else {
            // The message carries status, URL and body, for example "Http Status: 500, Url: <url>
            // body: <text>".
            var result = Result.ExceptionError(
                CustomException.TMOErrorServerError(
                    ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                    "Http Status: ${response.code}, Url: $envUrl  body: $bodyStr"
                )
            )
            return result
        }
    }

    override suspend fun runTask(task: HashMap<String, Any>, data: Result<Any>?): Result<Any> = sendEnrichment(task)

}
