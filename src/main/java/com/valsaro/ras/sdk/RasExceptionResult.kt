/*
 * Wraps an Exception so it can be passed around as a RasResult.
 */
package com.valsaro.ras.sdk

import androidx.annotation.Keep

@Keep
class RasExceptionResult(
    val ex: Exception
) : RasResult()
