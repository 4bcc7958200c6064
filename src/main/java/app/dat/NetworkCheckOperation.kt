/*
 * After the base execute runs, the check returns Success when the network is available. Otherwise
 * it creates a NO_NETWORK custom exception and, if an event channel is set, sends it in a
 * NetworkTokenReady event. It then returns Failed rather than throwing.
 */
package app.dat

import android.content.Context
import com.valsaro.commonssdk.ntp.NetworkUtils
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import exceptions.ExceptionFactory
import java.io.IOException
import java.util.HashMap

class NetworkCheckOperation(context: Context) : BaseOperation() {
    @Throws(ASDKException::class, IOException::class)
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        super.execute(opData)

        val status = if (NetworkUtils.isNetworkAvailable()) {
            ResultStatus.Success
        } else {
            val code = ExceptionCode.NO_NETWORK
            val customException = ExceptionFactory.getInstance()
                .createCustomException(code, code.errorDescription)
            eventChannel?.send(NetworkTokenReady(exception = customException))
            ResultStatus.Failed
        }

        return status
    }
}
