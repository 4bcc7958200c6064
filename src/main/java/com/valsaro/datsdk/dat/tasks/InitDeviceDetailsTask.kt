/*
 * Registers this device with the server at most once per stored server key. runTask returns the
 * stored server public key when there is one; otherwise initDevice posts a JSON request to the
 * environment's "API_DAT_INIT_REG" URL. The request carries a freshly encoded DH public key plus
 * runtime data. Each network outcome (no response, no body, or a body with any status) is reported
 * through updateRemAction before it becomes a Result. On success the server's DAT_PK and the
 * device key are written to preferences, so the next run takes the stored-key path.
 */
package com.valsaro.datsdk.dat.tasks

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.AndroidDevice
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.dat.model.Iam
import com.valsaro.datsdk.dat.utils.DATPreferences
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.remreporting.RemTask
import okhttp3.Response
import app.dat.RunTimeData

class InitDeviceDetailsTask(private val runTimeData: RunTimeData) : RemTask() {
    /**
     * Sends the device details to the server and stores the server public key it returns.
     * Skipped when a server public key is already stored.
     */
    override suspend fun runTask(taskToDataMapper: HashMap<String, Any>, previousResult: Result<Any>?): Result<Any> {
        return runTimeData.datPrefs.getServerPublicKey()?.let {
            // The stored value goes into the shared map under PREVIOUS_DEVICE_PUBLIC_KEY, the same
            // key initDevice reads to fill Old_Device_PK.
            taskToDataMapper["PREVIOUS_DEVICE_PUBLIC_KEY"] = it
            Result.Success(it)
        } ?: initDevice(taskToDataMapper)
    }

    private fun initDevice(taskToDataMapper: HashMap<String, Any>): Result<Any> {
        val url = EnvironmentSdkImpl.getEnvironmentConfig(
            runTimeData.environment, "API_DAT_INIT_REG"
        )
        val client = NetworkCallable<Any>()
        // This key is sent in the request and persisted as PREFS_DH_DEVICE_PUBLIC_KEY only after a
        // response with DAT_PK arrives.
        val devicePublicKey = DHKeyPairHelper.encodeDHPublicKey("NODE_JS_COMPATIBLE")
        // Old_Device_PK stays null unless the map holds PREVIOUS_DEVICE_PUBLIC_KEY, whose value is
        // cast to String.
        val body = JsonUtils.gson.toJson(
            InitDeviceRequest(
                devicePublicKey,
                if (taskToDataMapper.containsKey("PREVIOUS_DEVICE_PUBLIC_KEY")) taskToDataMapper["PREVIOUS_DEVICE_PUBLIC_KEY"] as String else null
            )
        )
        // The report is opened for this url under "dat" before the request, and every outcome
        // below is recorded with updateRemAction.
        initRemAction(url, "dat")
        val response =
            client.applyHeaders("Content-Type", "application/json")
                .applyUrl(url).applyRequestMethod("POST")
                .applyPayload(body).call() as Response?
        if (response == null) {
            val error = Result.ExceptionError(
                CustomException.TMOErrorServerError(
                    ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                    " response is null for $url"
                )
            )
            // Status 0 is reported because no HTTP response exists to give a code.
            updateRemAction(
                taskToDataMapper, 0, error.exception.message!!, body
            )
            return error
        }
        // The body is read once, and the report gets the real status and raw body whether or not
        // the status is 2xx.
        val result = response.body?.string()?.let {
            updateRemAction(taskToDataMapper, response.code, it, body)
            if (response.isSuccessful) {
                Result.Success(it)
            } else {
                Result.ExceptionError(
                    CustomException.TMOErrorServerError(
                        ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                        "Url: $url, Http Status: ${response.code}, response body: $it"
                    )
                )
            }
        } ?: run {
            val error = Result.ExceptionError(
                CustomException.TMOErrorServerError(
                    ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                    " response body is null for $url"
                )
            )
            updateRemAction(
                taskToDataMapper, 0, error.exception.message!!, body
            )
            error
        }
        // At this point the result is either an ExceptionError or a Success holding the body
        // String, which is what the cast below relies on.
        return if (result is Result.ExceptionError) {
            result
        } else {
            val bodyResponse = (result as Result.Success).data as String
            val responseJson = JsonUtils.gson.fromJson(bodyResponse, JsonObject::class.java)
            val datPublicKey = responseJson.get("DAT_PK")?.asString

            // A body such as {"other":1} has no DAT_PK and gives an error result, and nothing is
            // saved.
            if (datPublicKey == null) {
                Result.ExceptionError(
                    CustomException.TMOErrorServerError(
                        ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                        " DAT_PK missing in response body: $bodyResponse"
                    )
                )
            } else {
                // Both keys are written only here, and the stored server key is what makes runTask
                // skip the network call afterwards.
                runTimeData.datPrefs.saveServerPublicKey(datPublicKey)
                runTimeData.datPrefs.writeString(
                    DATPreferences.PREFS_DH_DEVICE_PUBLIC_KEY,
                    devicePublicKey
                )
                Result.Success(datPublicKey)
            }
        }
    }

    @Keep
    inner class InitDeviceRequest(
        // Encoded DH public key of this device
        val Device_PK: String,
        val Old_Device_PK: String?,
        val FCM_ID: String? = runTimeData.fcmId,
        val Algorithm: String = "AES-256-CBC",
        val trans_id: String = runTimeData.transId,
        val iam: Iam = Iam(runTimeData.clientId),
        val device: AndroidDevice = DeviceInfo.buildAndroidDevice(runTimeData.sdkVersion)
    )
}
