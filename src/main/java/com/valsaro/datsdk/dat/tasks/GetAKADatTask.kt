/*
 * Requests a device token, the Device_Details value, by POSTing a JSON body built from runtime
 * data and the device's encoded RSA public key. runTask hands off to fetchAkaDat. fetchAkaDat uses
 * isMultiCarrierTokenEnabled to pick the V4 or V3 endpoint and callable name, and the inner
 * AKADatRequest reads the same flag to decide which carrier token field to fill. Each exchange is
 * recorded through the RemTask reporting calls. On success the token and the public key are stored
 * in datPrefs. The checked failures come back as Result.ExceptionError rather than being thrown.
 */
package com.valsaro.datsdk.dat.tasks

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.dat.model.DatRequest
import com.valsaro.datsdk.dat.model.DeviceAttributes
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remreporting.RemTask
import app.dat.CarrierTokens
import app.dat.RunTimeData
import okhttp3.Response

class GetAKADatTask(val runTimeData: RunTimeData) : RemTask() {
    override suspend fun runTask(taskInput: HashMap<String, Any>, previous: Result<Any>?): Result<Any> {
        return fetchAkaDat(taskInput)
    }

    fun fetchAkaDat(taskInput: java.util.HashMap<String, Any>): Result<Any> {

        // The key is read once and used twice: it goes into the request's Device_Attributes and,
        // after success, is saved next to the token, so the stored key is the one that was sent.
        val encodedRSAPublicKey: String = RsaKeyPairHelper.getEncodedRSAPublicKey()

        val destURL: String = EnvironmentSdkImpl.getEnvironmentConfig(
            runTimeData.environment,
            if (runTimeData.isMultiCarrierTokenEnabled) "API_DAT_AKA_TOKEN_V4" else "API_DAT_AKA_TOKEN_V3"
        )

        val request = AKADatRequest(runTimeData, encodedRSAPublicKey)
        val callable = NetworkCallable<Any>()
        callable.name = (if (runTimeData.isMultiCarrierTokenEnabled) "DatV4" else "DatV3")
        val reqStr: String = JsonUtils.gson.toJson(request)
        // Opens the reporting entry for this URL. The paths below complete it with
        // updateRemAction, using status 0 when no response or no body arrived and the HTTP code
        // otherwise.
        initRemAction(destURL, "dat")
        val response: Response? = callable.applyHeaders("Content-Type", "application/json")
            .applyUrl(destURL).applyRequestMethod("POST").applyPayload(reqStr).call() as Response?

        if (response == null) {
            val error = Result.ExceptionError(CustomException.TMOErrorServerError(
                ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                " response is null for $destURL"
            ))
            updateRemAction(taskInput, 0, error.exception.message!!, reqStr)
            return error
        }

        // An OkHttp body can be read only once, so it is kept as a string and reused for
        // reporting, error messages and parsing.
        val bodyString: String? = response.body?.string()
        if (bodyString == null) {
            val error = Result.ExceptionError(CustomException.TMOErrorServerError(
                ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                " response body is null for $destURL"
            ))
            updateRemAction(taskInput, 0, error.exception.message!!, reqStr)
            return error
        }

        updateRemAction(taskInput, response.code, bodyString, reqStr)

        // Any non-2xx status clears all three stored carrier-token values before the error is
        // returned, including the body text in the message.
        if (!response.isSuccessful) {
            //de-provision
            runTimeData.datPrefs.removeCarrierToken()
            runTimeData.datPrefs.removeCarrierTokenInfoList()
            runTimeData.datPrefs.removeCarrierTokenTime()

            return Result.ExceptionError(CustomException.TMOErrorServerError(
                ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                "Http Status: " + response.code + ", body: " + bodyString
            ))
        }

        // Parsing is not wrapped here, so a body that is not a JSON object throws out of this
        // method instead of producing a Result.
        val json: JsonObject = JsonUtils.gson.fromJson(
            bodyString,
            JsonObject::class.java
        )

        val datObject = json["Device_Details"]

        // A missing Device_Details key gives null here, and the task fails with the whole body in
        // the message.
        val deviceDetails = datObject?.asString
        if (deviceDetails == null) {
            return Result.ExceptionError(
                CustomException.TMOErrorServerError(
                    ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                    " Device_Details missing in response body: $bodyString"
                )
            )
        }

        // The token and its matching public key are stored only after every check above has
        // passed.
        runTimeData.datPrefs.saveDAT(deviceDetails)
        runTimeData.datPrefs.writeString("com.valsaro.datsdk_device_pub_key_rsa", encodedRSAPublicKey)

        return Result.Success(deviceDetails)


    }


    @Keep
    inner class AKADatRequest(runtTimeData: RunTimeData, popSigningKey: String) :
        DatRequest(runtTimeData) {
        /**
         * Only one of the two token fields is filled, chosen by the flag; the other stays null.
         */
        val carrier_token_info: CarrierTokens? =
            if (runTimeData.isMultiCarrierTokenEnabled) getCarrierTokenData() else null
        val carrier_token: String? =
            if (!runTimeData.isMultiCarrierTokenEnabled) runTimeData.datPrefs.getCarrierToken() else null
        val FCM_ID: String? = runTimeData.fcmId
        val Device_Attributes: DeviceAttributes = DeviceAttributes(popSigningKey)

        /**
         * Gson returns null for a null input string, so a missing stored list yields a null
         * carrier_token_info.
         */
        private fun getCarrierTokenData(): CarrierTokens? {
            val tokensJson: String? =
                runTimeData.datPrefs.getCarrierTokenInfoListString()
            val tokens: CarrierTokens? = JsonUtils.gson.fromJson(
                tokensJson,
                object : TypeToken<CarrierTokens?>() {}.type
            )
            return tokens
        }
    }

}
