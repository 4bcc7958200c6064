/*
 * A RasResult that also carries a non-null SprintUserResponse.
 */
package com.valsaro.ras.sdk

import androidx.annotation.Keep
import com.valsaro.ras.sdk.models.SprintUserResponse

@Keep
@Suppress("unused")
class SprintUserResult(val sprintUserResponse: SprintUserResponse) : RasResult()
