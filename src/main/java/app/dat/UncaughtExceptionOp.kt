/*
 * Ends an operation chain in failure. When opData holds an exception under the uncaught-exception
 * key, it first sends a NetworkTokenReady event wrapping it as an ASDKException. It returns Failed
 * in every case.
 */
package app.dat

import android.content.Context
import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.datsdk.networkauth.events.NetworkTokenReady
import com.valsaro.exceptionhandlersdk.exception.ASDKException

class UncaughtExceptionOp(context: Context) : BaseOperation() {
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        super.execute(opData)


        if (opData.containsKey("task uncaught exception")) {
            val exception = opData["task uncaught exception"] as Exception
            eventChannel?.send(
                NetworkTokenReady(
                    null,
                    ASDKException(exception)
                )
            )
        }

        return ResultStatus.Failed
    }

}
