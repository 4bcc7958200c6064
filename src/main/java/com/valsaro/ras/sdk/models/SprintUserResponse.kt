/*
 * A response holding an integer status code, defaulting to 0, and a non-null list of strings.
 */
package com.valsaro.ras.sdk.models

import androidx.annotation.Keep

@Keep
data class SprintUserResponse(val statusCode: Int = 0, val urls: List<String>) : RasResponse()
