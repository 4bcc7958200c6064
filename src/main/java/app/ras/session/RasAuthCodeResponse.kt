package app.ras.session

import com.google.gson.annotations.SerializedName
import com.valsaro.ras.sdk.models.RasResponse

/**
 * Auth-code reply of the RAS token endpoint, parsed by AuthCodeTask; AgentObservableInterface copies
 * these fields into an AuthCode.
 */
data class RasAuthCodeResponse(
    @SerializedName("alternate_email") val alternateEmail: String? = null,
    val audience: String? = null,
    @SerializedName("auth_code") val authCode: String? = null,
    @SerializedName("authentication_method") val authenticationMethod: String? = null,
    @SerializedName("email_id") val emailId: String? = null,
    @SerializedName("tmobile_id") val tmobileId: String? = null,
    @SerializedName("user_id") val userId: String? = null
) : RasResponse()
