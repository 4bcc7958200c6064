/*
 * Builds the network authentication request from the shared operation map and the device RSA
 * public key, and stores it under network_auth_request for later steps. When the key encodes to an
 * empty PEM, it instead reports a null-value error through the event channel, records error_code
 * and returns Failed.
 */
package app.dat

import android.content.Context
import com.valsaro.commonssdk.utils.DeviceInfo
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.datsdk.networkauth.models.App
import com.valsaro.datsdk.networkauth.models.Device
import com.valsaro.datsdk.networkauth.models.NDASAuthenticateRequestV1
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.RsaKeyPairHelper
import java.io.IOException

class NdasAuthRequestOperation(private val context: Context) : BaseOperation() {

    @Throws(ASDKException::class, IOException::class)
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {

        super.execute(opData)

        val cnf = CryptoUtils.encodePublicKeyPem(RsaKeyPairHelper.getDevicePublicKey())

        if (cnf.isNotEmpty()) {
            val app = App(
                push_token = opData["push_token"] as String?,
                cnf = cnf
            )

            // network_type, imsi and imei must be non-null strings or these casts throw, while
            // push_token may be absent.
            val device = Device(
                device_id = DeviceInfo.getDeviceId(context),
                network = opData["network_type"] as String,
                imsi = opData["imsi"] as String,
                imei = opData["imei"] as String
            )

            // oauthParams must be present as a HashMap, or this cast throws.
            val oauthParams = opData["oauthParams"] as HashMap<String, String>

            opData["network_auth_request"] = NDASAuthenticateRequestV1(device, app, oauthParams)
            return ResultStatus.Success
        } else {
            // With no channel attached the event is skipped, but error_code is still set and
            // Failed is still returned.
            eventChannel?.send(
                NetworkTokenReady(
                    exception = SystemException.NullPointer(
                        ExceptionCode.NULL_VALUE.errorCode,
                        "cnf is null"
                    )
                )
            )

            opData["error_code"] = ExceptionCode.NULL_VALUE.errorCode
            return ResultStatus.Failed
        }
    }
}
