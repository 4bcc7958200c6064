package app.ras.session

import com.valsaro.commonssdk.Result
import com.valsaro.ras.sdk.RasAgentInternal

/**
 * Auth code task that processes the request string and response of an existing rebellion result.
 */
class RebellionAuthTask(datToken: String, userId: String?, lineId: String?, runTimeData: AuthRunTimeData, oauthParamsMap: Map<String, String?>, val rebellionResult: RasAgentInternal.RebellionResult): AuthCodeTask(datToken, userId, lineId, runTimeData, oauthParamsMap) {

    /**
     * Reuses the request string and response already held in rebellionResult, handing them to the
     * inherited success handling.
     */
    override suspend fun runTask(inputMap: HashMap<String, Any>, result: Result<Any>?): Result<Any> = handleSuccess(rebellionResult.reqStr, rebellionResult.response, inputMap)

}
