/*
 * Wraps a ProfileV3Response so it can be returned as a RasResult.
 */
package com.valsaro.ras.sdk

import androidx.annotation.Keep
import app.ras.session.ProfileV3Response

@Keep
class ProfileV3Result(
    val profileV3Response: ProfileV3Response
) : RasResult()
