package com.valsaro.ras.sdk.models.accesstoken

/**
 * One follow-up action the RAS token endpoint names in a failed or action-token reply; it reaches
 * the app as JSON.
 */
data class Action(
    val type: String? = null,
    val url: String? = null
)
