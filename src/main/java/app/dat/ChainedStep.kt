/*
 * Base for steps that link to optional primary and secondary steps, may carry an event channel,
 * and run execute on a shared mutable map, reporting a ResultStatus.
 */
package app.dat

import com.valsaro.datsdk.kiss.ResultStatus
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import java.io.IOException

abstract class ChainedStep(
    var primary: ChainedStep? = null,
    var secondary: ChainedStep? = null
) {

    val simpleName: String = this.javaClass.simpleName

    var eventChannel: DatEventChannel? = null

    @Throws(ASDKException::class, IOException::class)
    abstract fun execute(opData: HashMap<String, Any?>): ResultStatus
}
