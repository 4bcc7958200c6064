/*
 * Builds the config-service request for all OS versions: a ConfigRequest with "ALL" OS and SDK
 * versions, turned into JSON with OAuth parameters added.
 */
package app.ras.session

import com.google.gson.JsonObject
import com.valsaro.commonssdk.utils.JsonUtils

class AllOsConfigTask(datToken: String, runTimeData: AuthRunTimeData) : ConfigServiceTask(datToken, runTimeData) {
    override fun buildConfigRequest() = with(ConfigRequest("PRODUCTION", "CLIENT_ID_PLACEHOLDER", runTimeData.transId, "Android", "ALL", "ALL")) {
        (JsonUtils.gson.toJsonTree(this) as JsonObject).apply { addOauthParams(this) }.toString()
    }
}
