/*
 * Holds runtime data for an auth flow and copies its session and locale settings into the shared
 * RunTimeVariables.
 */
package app.ras.session

import com.valsaro.commonssdk.models.RunTimeData
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale

class AuthRunTimeData(clientId: String, environment: String, transId: String, isOfflineAnalyticsDisable: Boolean) : RunTimeData(clientId, environment, transId, RunTimeVariables.getInstance().sdkVersion, isOfflineAnalyticsDisable) {

    /**
     * Call after changing these fields, because RunTimeVariables keeps its own copies.
     */
    fun syncRunTimeVariables() {
        runTimeVariables.isKeepMeLogin = isKeepMeLogin
        runTimeVariables.isNotMeUser = isNotMeUser
        runTimeVariables.notMeUserId = notMeUserId
        runTimeVariables.notMeSessionId = notMeSessionId
        runTimeVariables.notMeSessionTtl = notMeSessionTtl
        runTimeVariables.notMeUUID = notMeUUID
        runTimeVariables.language = language
        runTimeVariables.displayType = displayType
    }

    fun applyOAuthParams(oauthParams: MutableMap<String, String>) {
        // A missing "language" keeps the shared language, "en" picks English, and any other value,
        // for example "fr", picks Spanish.
        language = when {
            oauthParams["language"] == null ->  RunTimeVariables.getInstance().language
            oauthParams["language"] == "en" -> AppLocale.ENGLISH.id
            else -> AppLocale.SPANISH.id
        }

        if (!oauthParams.containsKey("redirect_uri")) {
            oauthParams["redirect_uri"] = "https://localhost"
        }
    }
}
