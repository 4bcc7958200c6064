/*
 * Builds the config-service request for Android OS "9" and SDK "10.0.33" as a JSON string.
 */
package app.ras.session

import com.google.gson.JsonObject
import com.valsaro.commonssdk.utils.JsonUtils

class Android9ConfigTask(datToken: String, runTimeData: AuthRunTimeData) : ConfigServiceTask(datToken, runTimeData) {


    override fun buildConfigRequest(): String {
        // Gson makes a JSON tree first so addOauthParams can add fields before serializing.
        return with(ConfigRequest("PRODUCTION", "CLIENT_ID_PLACEHOLDER", runTimeData.transId, "Android", "9", "10.0.33")) {
            (JsonUtils.gson.toJsonTree(this) as JsonObject).apply { addOauthParams(this) }.toString()
        }
    }
}
