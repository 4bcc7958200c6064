package com.valsaro.ras.sdk

import androidx.annotation.Keep

/**
 * Outcome of a RAS logout call that came back with a body.
 */
@Keep
class LogoutResult(val isSignedOut: Boolean) : RasResult()
