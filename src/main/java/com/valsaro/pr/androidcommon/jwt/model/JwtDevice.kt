package com.valsaro.pr.androidcommon.jwt.model

import com.valsaro.pr.androidcommon.obfuscation.DontObfuscateFields
import kotlinx.serialization.Serializable

/** The "device" claim of a DAT: the key confirmation and the device's IMEI. */
@Serializable
data class JwtDevice(
    val cnf: String? = null,
    val imei: String? = null,
) : DontObfuscateFields
