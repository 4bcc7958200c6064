/*
 * Pairs an integer status code, defaulting to 0, with a nullable Gson JsonArray.
 */
package com.valsaro.ras.sdk.models

import androidx.annotation.Keep
import com.google.gson.JsonArray

@Keep
data class SprintUserCallBackData(val statusCode: Int = 0, val sprintUrls: JsonArray?)
