package app.dat

import android.content.Context
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import java.io.IOException

/**
 * Network Auth Task class implementation.
 */
class NetworkAuthTask(context: Context) : BaseOperation() {

    /**
     * Builds the network auth request from the operation data.
     *
     * @param opData Data used for the execution.
     */
    @Throws(ASDKException::class, IOException::class)
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        // Turns the operation data into a network auth request stored under
        // "network_auth_request".
        super.execute(opData)
        // Read data from the hash map
        val authorizationCode = opData["authorization_code"] as String
        // A missing or non-string value makes these casts throw before the empty check below runs.
        val transId = opData["sys_txn_id -> transaction_code"] as String

        // This cast is unchecked, so the entry types are not verified here.
        val authParams = opData["oauthParams"] as HashMap<String, String>

        // If authCode and trans_id are both not empty
        if (authorizationCode.isNotEmpty() && transId.isNotEmpty()) {
            // The copy leaves authParams untouched, and the code and transaction id overwrite any
            // same-named params.
            var networkAuthRequest: MutableMap<String, String> = authParams.toMutableMap()
            networkAuthRequest["authorizationCode"] = authorizationCode
            networkAuthRequest["trans_id"] = transId
            // acr_values defaults to "loa1" only when the caller gave none.
            if (!networkAuthRequest.containsKey("acr_values")) {
                networkAuthRequest["acr_values"] = "loa1"
            }

            // Hand the network auth request on through the operation data
            opData["network_auth_request"] = networkAuthRequest
            return ResultStatus.Success
        } else {
            val code = ExceptionCode.INVALID_ARGUMENTS

            // error_code is set even when there is no event channel to report through.
            opData["error_code"] = code.errorCode
            // Report the invalid arguments as an exception with the error code
            eventChannel?.send(
                NetworkTokenReady(
                    exception = CustomException.InvalidArgumentException(
                        code.errorCode,
                        "authorizationCode and trans_id cannot be empty"
                    )
                )
            )
            return ResultStatus.Failed
        }
    }
}
