package com.valsaro.ras.sdk.models.accesstoken

import com.google.gson.annotations.SerializedName
import com.valsaro.ras.sdk.models.RasResponse

/**
 * Action-token reply of the RAS token endpoint: the token and the actions the user must take before
 * an access token is issued. The app receives it as JSON.
 */
data class ActionTokenResponse(
    @SerializedName("action_token") val actionToken: String? = null,
    val actions: List<Action>? = null
) : RasResponse()
