/*
 * Builds the JSON bodies for two profile requests from stored tokens. Both builders take the user
 * id from the not-me run-time data or from preferences, serialize a request object, add the OAuth
 * params and return the string, or null when a needed value is missing.
 */
package app.ras.session

import com.google.gson.JsonObject
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.ras.sdk.RasPrefsData
import com.valsaro.ras.sdk.tasks.RasNetworkTask

abstract class BaseProfileTask(
    runTimeData: AuthRunTimeData,
    oauthParamsMap: Map<String, String>
) : RasNetworkTask(runTimeData, oauthParamsMap) {

    fun buildProfileV1Request(): String? {
        val userId = if(runTimeData.isNotMeUser) runTimeData.notMeUserId else RasPrefsData.getUserId()
        val accessToken = RasPrefsData.getAccessToken()
        // The id token comes from the first map in idTokens under "id_token.direct"; no stored
        // access token, an empty list or a missing key gives null.
        val idToken = accessToken?.let { access ->
            if (access.idTokens.isNotEmpty()) {
                (access.idTokens[0] as HashMap<*, *>).let { map ->
                    val idTokenKey = "id_token.direct"
                    if (map.containsKey(idTokenKey)) map[idTokenKey] as String
                    else null
                }
            } else null
        }
        // Both a user id and an id token are required; otherwise the method falls through and
        // returns null.
        userId?.let { id ->
            idToken?.let { idToken ->
                return (JsonUtils.gson.toJsonTree(
                    ProfileV1Request(
                        runTimeData.transId,
                        idToken
                    )
                ) as JsonObject).also { addOauthParams(it) }.toString()
            }
        }
        return null
    }

    fun buildProfileV3Request(): String? {
        val userId = if(runTimeData.isNotMeUser) runTimeData.notMeUserId else RasPrefsData.getUserId()
        // Unlike V1, this request carries the raw access token string together with the user id.
        val accessToken = RasPrefsData.getAccessToken()?.accessToken
        userId?.let { id ->
            accessToken?.let { token ->
                return (JsonUtils.gson.toJsonTree(
                    ProfileV3Request(
                        runTimeData.transId,
                        token,
                        id
                    )
                ) as JsonObject).also { addOauthParams(it) }.toString()
            }
        }
        return null
    }
}
