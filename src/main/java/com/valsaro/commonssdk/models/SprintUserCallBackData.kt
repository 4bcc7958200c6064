package com.valsaro.commonssdk.models

import org.json.JSONArray

/**
 * A 303 reply's hand-off for an account that belongs to the other network: its status and the
 * addresses to continue at.
 */
data class SprintUserCallBackData(val statusCode: Int = 0, val sprintUrls: JSONArray? = null)
