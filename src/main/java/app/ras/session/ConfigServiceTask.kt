/*
 * Sends a configuration-service request and routes the reply into failure handling. runTask gets
 * the body from buildConfigRequest, which fills fixed environment, platform and version values
 * around the client and transaction ids and adds the OAuth params. It then passes the body to
 * runNetworkCall with the datToken. handleSuccess records the body with updateRemAction before
 * parsing it.
 */
package app.ras.session

import com.google.gson.JsonObject
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.ras.sdk.RasResult
import com.valsaro.ras.sdk.tasks.RasNetworkTask
import okhttp3.Response

open class ConfigServiceTask(
    private val datToken: String,
    runTimeData: AuthRunTimeData
) : RasNetworkTask(runTimeData, mutableMapOf()) {

    override fun handleSuccess(reqStr: String, response: Response, opData: HashMap<String, Any>): Result<RasResult> {
        // The body is read once; without a body the response goes straight to
        // handleFailedResponse.
        val responseStr = response.body?.let { responseBody ->
            responseBody.string()
        }
        responseStr?.let {
            updateRemAction(opData, response.code, it, reqStr)
            try {
                JsonUtils.gson.fromJson(it, ConfigResponse::class.java)!!
                // no success result is built from the parsed response; this path always reports a failure
                throw NullPointerException()
            } catch (e: Exception) {
                try {
                    AsdkLog.e(e)
                    return failedResult(e, response.code, reqStr, opData)
                } catch (e: Exception) {
                    AsdkLog.e(e)
                    return failedResult(e, response.code, reqStr, opData)
                }
            }
        }

        return handleFailedResponse(reqStr, response, opData)

    }

    /**
     * Open so subclasses can change the payload; runTask calls it each time to get the request
     * string.
     */
    open fun buildConfigRequest(): String {
        val request = ConfigRequest(
            environment = "PRODUCTION",
            client_id = runTimeData.clientId,
            trans_id = runTimeData.transId,
            platform = "Android",
            os_version = "ALL",
            sdk_version = "ALL"
        )
        // The request is turned into a JsonObject tree so the OAuth params can be added before it
        // is serialized.
        val jsonInput = JsonUtils.gson.toJsonTree(request) as JsonObject

        addOauthParams(jsonInput)
        return jsonInput.toString()
    }

    override suspend fun runTask(operationData: HashMap<String, Any>, input: Result<Any>?): Result<Any> {
        val inputStr = buildConfigRequest()
        return runNetworkCall(operationData, inputStr, "API_CONFIGURATION_SERVICE", "config_service", datToken)
    }

}
