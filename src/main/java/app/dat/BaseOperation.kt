/*
 * Gives chain steps a default execute that changes nothing and returns ResultStatus.Success;
 * subclasses may call it first.
 */
package app.dat

import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import java.io.IOException

abstract class BaseOperation : ChainedStep() {

    @Throws(ASDKException::class, IOException::class)
    override fun execute(opData: HashMap<String, Any?>): ResultStatus {
        return ResultStatus.Success
    }
}
