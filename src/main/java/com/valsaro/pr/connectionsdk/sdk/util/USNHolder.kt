/*
 * Serializable holder for the usn field decoded from a token payload.
 */
package com.valsaro.pr.connectionsdk.sdk.util

import kotlinx.serialization.Serializable

@Serializable
data class USNHolder(val usn: String)
