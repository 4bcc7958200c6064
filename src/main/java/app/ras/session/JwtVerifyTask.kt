/*
 * Runs a JWT verification step that never returns success: it either throws or returns an error
 * holding a false JWTVerifyResult.
 */
package app.ras.session

import com.valsaro.commonssdk.Result
import com.valsaro.ras.sdk.NoResult
import com.valsaro.ras.sdk.RasAgentInternal
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.RasResult

/**
 * Task that produces a JWT verification result.
 */
class JwtVerifyTask(runTimeData: AuthRunTimeData) : BaseAuthTask(NoResult(), runTimeData) {


    override suspend fun runTask(inputMap: HashMap<String, Any>, result: Result<Any>?): Result<Any> {
        val fromConfig = inputMap["SAVE_CONFIG_RESULT_FOR_VERIFICATION_STRING"] as String
        // If a cert response is stored, the task throws instead of returning.
        if (RasPrefsData.getCertResponse() != null) {
            throw NullPointerException()
        }
        return Result.Error(RasAgentInternal.JWTVerifyResult(false))
    }
}
