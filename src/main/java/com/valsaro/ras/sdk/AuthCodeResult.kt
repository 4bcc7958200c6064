/*
 * Wraps an optional RasAuthCodeResponse as a RasResult for authorization-code calls.
 */
package com.valsaro.ras.sdk

import androidx.annotation.Keep
import app.ras.session.RasAuthCodeResponse

@Keep
class AuthCodeResult(val authCode: RasAuthCodeResponse?=null): RasResult()
