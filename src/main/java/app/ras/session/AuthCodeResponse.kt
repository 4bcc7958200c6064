package app.ras.session

import com.valsaro.ras.sdk.models.RasResponse

/**
 * Response received from an auth code request.
 */
data class AuthCodeResponse(val actions: List<String>, val session_number: String, val sso_session_id: String, val sso_session_ttl: String, val user_id : String, val web_view_url: String) : RasResponse()
