package com.valsaro.pr.androidcommon.jwt.model

import com.valsaro.pr.androidcommon.obfuscation.DontObfuscateFields
import kotlinx.serialization.Serializable

/** The "network" claim of a DAT: the subscriber and the gateways it was seen through. */
@Serializable
data class JwtNetwork(
    val msisdn: String? = null,
    val imsi: String? = null,
    val imei: String? = null,
    val ggsnip: String? = null,
    val sgsnip: String? = null,
) : DontObfuscateFields
