/*
 * Holds a telemetry response whose four fields may each be null.
 */
package com.valsaro.core.model

import androidx.annotation.Keep

@Keep
data class TelemetryResponse(val en: Int?, val la: Double?, val lo: Double?, val t: String?)
