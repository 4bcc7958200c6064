/*
 * Obtains a device token by POSTing device attributes that are encrypted with an AES key derived
 * from a Diffie-Hellman agreement. The agreement uses the stored server public key and a DH key
 * pair from DHKeyPairHelper. fetchDatFromNetwork builds LandEDatRequest, whose init block does the
 * key agreement and encryption while the object is constructed. It then sends the request, reports
 * the exchange through RemTask, and on success saves the token and the RSA public key to datPrefs.
 * runTask adds a DatResponse holding the exception to taskInput under DAT_RESPONSE when the fetch
 * fails. A 400 with certain error codes also drops the stored server key and sets RETRY_DAT_CALL
 * in taskInput.
 */
package com.valsaro.datsdk.dat.tasks

import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.dat.model.DATType
import com.valsaro.datsdk.dat.model.DatRequest
import com.valsaro.datsdk.dat.model.DatResponse
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.DHKeyPairHelper
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remreporting.RemTask
import app.dat.TelephonyInfo
import app.dat.RunTimeData
import java.nio.charset.Charset
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Response
import org.json.JSONObject

class GetDatFromNetworkTask(private val runTimeData: RunTimeData, datType: DATType) :
    RemTask() {


    override suspend fun runTask(taskInput: HashMap<String, Any>, previous: Result<Any>?): Result<Any> {
        val retVal = fetchDatFromNetwork(taskInput)
        if (retVal is Result.ExceptionError) {
            // Only failures are written into taskInput; a success leaves DAT_RESPONSE as it was.
            taskInput["DAT_RESPONSE"] = DatResponse(null, retVal.exception as ASDKException)
        }
        return retVal
    }

    fun fetchDatFromNetwork(taskInput: java.util.HashMap<String, Any>): Result<Any> {

        val encodedRSAPublicKey: String = RsaKeyPairHelper.getEncodedRSAPublicKey()

        val destURL: String =
            EnvironmentSdkImpl.getEnvironmentConfig(runTimeData.environment, "API_DAT_TOKEN")

        // Constructing the request runs all the DH and AES work, so a null stored server public
        // key throws here through the !! operator, before any reporting or network call.
        val requestBody: String = JsonUtils.gson.toJson(LandEDatRequest(encodedRSAPublicKey))

        initRemAction(destURL, "dat")

        val response: Response? = NetworkCallable<Any>().applyHeaders("Content-Type", "application/json")
            .applyUrl(destURL).applyRequestMethod("POST").applyPayload(requestBody).call() as Response?

        if (response == null) {
            val error = Result.ExceptionError(CustomException.TMOErrorServerError(
                ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                " response is null for $destURL"
            ))
            updateRemAction(taskInput, 0, error.exception.message!!, requestBody)
            return error
        }

        val bodyString: String? = response.body?.string()
        if (bodyString == null) {
            val error = Result.ExceptionError(CustomException.TMOErrorServerError(
                ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                " response body is null for $destURL"
            ))
            updateRemAction(taskInput, 0, error.exception.message!!, requestBody)
            return error
        }

        updateRemAction(taskInput, response.code, bodyString, requestBody)

        // A body that is not a JSON object leaves json null instead of throwing, so both branches
        // below still run and report the raw body text.
        val json: JsonObject? = try {
            JsonUtils.gson.fromJson(
                bodyString,
                JsonObject::class.java
            )
        } catch (e: Exception) {
            null
        }

        var deviceDetails: String?
        if (!response.isSuccessful) {
            val errorJson = json?.get("error_code")
            var errorCode: String? = null
            if (errorJson != null) {
                errorCode = errorJson.asString
            }

            // Example: status 400 with error_code DECRYPT_ERROR removes the saved server public
            // key and sets the retry flag. A 400 with any other code, or a 500 with either code,
            // only returns the error.
            if (response.code == 400 &&
                ("RECORD_NOT_FOUND" == errorCode || "DECRYPT_ERROR" == errorCode)
            ) {
                runTimeData.datPrefs.removeServerPublicKey()
                taskInput["RETRY_DAT_CALL"] = true
            }
            return Result.ExceptionError(CustomException.TMOErrorServerError(
                ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                "Http Status: " + response.code + ", Url: " + destURL + "   body: " + bodyString
            ))
        } else {

            val datObject = json?.get("Device_Details")

            deviceDetails = if (datObject != null) datObject.asString else null

            if (deviceDetails == null) {
                return Result.ExceptionError(
                    CustomException.TMOErrorServerError(
                        ExceptionCode.TMO_ERROR_SERVER_ERROR.errorCode,
                        " Device_Details missing in response body: $bodyString"
                    )
                )
            }

            // Saving happens only after Device_Details is found, so a failed call leaves any
            // earlier stored token untouched.
            runTimeData.datPrefs.saveDAT(deviceDetails)
            runTimeData.datPrefs.writeString(
                "com.valsaro.datsdk_device_pub_key_rsa",
                encodedRSAPublicKey
            )

            return Result.Success(deviceDetails)
        }
    }

    @Keep
    inner class LandEDatRequest(
        popSigningKey: String

    ) : DatRequest(
        runTimeData
    ) {
        /**
         * Base64 text, without line breaks, of the AES-encrypted attribute JSON.
         */
        val Device_Attributes: String
        /**
         * The device's DH public key in the NODE_JS_COMPATIBLE encoding, so the receiver can
         * derive the same shared secret and decrypt Device_Attributes.
         */
        val Device_PK: String

        private fun generateCommonSecret(
            serverDHPublicKey: PublicKey,
            deviceDHPrivateKey: PrivateKey
        ): ByteArray {
            // Two-party DH in one phase: the device private key is combined with the server public
            // key, and doPhase is marked as the last phase so generateSecret can follow.
            val dhAgreement: KeyAgreement = KeyAgreement.getInstance("DH")
            dhAgreement.init(deviceDHPrivateKey)
            dhAgreement.doPhase(serverDHPublicKey, true)
            return dhAgreement.generateSecret()
        }

        private fun getDeviceAttributes(popSigningKey: String): String {
            val strVal: String = Base64.encodeToString(
                getUnEnrichedDatDeviceAttributes(popSigningKey),
                Base64.NO_WRAP
            )

            return strVal
        }

        private fun getUnEnrichedDatDeviceAttributes(
            popSigningKey: String
        ): ByteArray {
            /// Create the public key from the serverPublicKey in String
            //with different encoding because JAVA vs NODE-JS
            val serverPublicKeyString: String = runTimeData.datPrefs.getServerPublicKey()!!
            val serverPublicKey: PublicKey = DHKeyPairHelper.decodeDHPublicKey(
                serverPublicKeyString,
                "NODE_JS_COMPATIBLE"
            )

            // The private half of this pair is combined with the server key; Device_PK, set in
            // init, carries a DH public key for the other side.
            val pair: KeyPair = DHKeyPairHelper.getKeyPairFromEncryptedSP()

            val privateKey: PrivateKey = pair.getPrivate()

            // generating the common secret key
            val sharedSecret: ByteArray = generateCommonSecret(
                serverPublicKey,
                privateKey
            )
            val aesLen: Int =
                DHKeyPairHelper.keyBitSizeByAlgo("AES-256-CBC")
            // The AES key is cut from the shared secret, and the IV is the 16 bytes right after
            // it. With a 32-byte key the IV is bytes 32 to 47. A secret shorter than key.size + 16
            // makes copyOfRange throw.
            val key: ByteArray =
                CryptoUtils.truncateToBytes(sharedSecret, aesLen)

            // initialization vector
            val iv: ByteArray = sharedSecret.copyOfRange(key.size, key.size + 16)

            val deviceAttributes: JSONObject = JSONObject()
            // Each phone identifier is added only when it is non-null, so unavailable ones are
            // left out of the JSON. The signing key and FCM_ID are put unconditionally.
            var `val`: String? = TelephonyInfo.getLine1Number()
            if (`val` != null) {
                deviceAttributes.put("msisdn", `val`)
            }
            `val` = TelephonyInfo.getImei()
            if (`val` != null) {
                deviceAttributes.put("imei", `val`)
            }
            `val` = TelephonyInfo.getImsi()
            if (`val` != null) {
                deviceAttributes.put("imsi", `val`)
            }
            deviceAttributes.put("Pop_Signing_Key", popSigningKey)
            deviceAttributes.put("FCM_ID", runTimeData.fcmId)
            val att: String = deviceAttributes.toString()
            AsdkLog.d("deviceAttributes -> $att")
            val charset: Charset = Charset.forName("UTF-8")
            val encode: ByteArray = att.toByteArray(charset)
            // CBC with PKCS7 padding always adds padding, so the ciphertext length is the UTF-8
            // length rounded up to the next multiple of 16. For example, 40 bytes become 48, and
            // 48 bytes become 64.
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val aesKey: SecretKey = SecretKeySpec(key, "AES")
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv))
            return cipher.doFinal(encode)
        }

        /**
         * Runs after the property declarations, so both values are set before Gson serializes the
         * object. A failure in key agreement or encryption throws out of the constructor.
         */
        init {
            Device_Attributes = getDeviceAttributes(popSigningKey)
            Device_PK = DHKeyPairHelper.encodeDHPublicKey("NODE_JS_COMPATIBLE")
        }
    }

}
