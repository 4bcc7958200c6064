/*
 * Runs one step of an operation chain that reads the client id, the existing-token flag and the
 * OAuth parameters from the shared opData map, then fetches an AKA token through the agent and
 * blocks until it arrives. On success the token goes back into opData for later steps. On failure
 * an error code goes into opData and a NetworkTokenReady event carrying the exception goes out on
 * the event channel.
 */
package app.dat

import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

class AkaDatShareOp(val datSdkAgent: DatSdkAgentImpl) : BaseOperation() {

    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        super.execute(opData)

        // A missing key or a value of the wrong type makes these casts throw before any fetch
        // starts.
        val clientId = opData["client_id"] as String
        val useExistingDat = opData["useExistingDat"] as Boolean
        val oauthParams =
            opData["oauthParams"] as HashMap<String, String>
        val akaDatResponse =
            datSdkAgent.fetchAkaDatForNetworkAuth(clientId, useExistingDat, oauthParams).blockingGet()
        val akaDatString = akaDatResponse.datToken

        return if (akaDatString != null) {
            AsdkLog.d("Share AKA Dat")
            opData["aka_dat_string"] = akaDatString
            ResultStatus.Success
        } else {
            val exceptionCode = ExceptionCode.NO_AKA_TOKEN
            opData["error_code"] = exceptionCode.errorCode
            val ex = CustomException.NoAkaTokenException(exceptionCode.errorCode, exceptionCode.errorDescription)
            // The event is sent only when an event channel is set, but Failed is returned either
            // way.
            eventChannel?.send(NetworkTokenReady(null, ex))
            ResultStatus.Failed
        }
    }

}
