/*
 * Decides whether a failed DAT call may run again, counting attempts in the shared data map under
 * DAT_RETRY_COUNT.
 */
package app.dat

import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.Task
import com.valsaro.datsdk.dat.model.DatResponse

internal class DatRetryTask: Task() {
    override suspend fun runTask(data: HashMap<String, Any>, result: Result<Any>?): Result<Any> {
        // An absent count becomes 1, so the first pass succeeds when RETRY_DAT_CALL is true; the
        // next pass reaches 2 and returns DAT_RESPONSE's exception.
        val retriedCount = if (data?.get("DAT_RETRY_COUNT") == null) 1 else
            (data.get("DAT_RETRY_COUNT") as Int) + 1
        data?.set("DAT_RETRY_COUNT", retriedCount)
        // Only a single retry of the DAT call is allowed
        return if (retriedCount < 2 &&
            data?.get("RETRY_DAT_CALL") == true) {
            Result.Success(true)
        } else {
            val datResponse = data!!["DAT_RESPONSE"] as DatResponse
            Result.ExceptionError(datResponse.asdkException!!)
        }
    }
}
