package com.valsaro.remreporting

import androidx.annotation.Keep

/**
 * Reply of the REM report endpoint; success tells RemService to flush the stored reports.
 */
@Keep
open class RemResponse(val success: Boolean = false)

/** What RemService returns when a report could not be signed or sent. */
@Keep
class ErrorResponse : RemResponse(false)
