/*
 * Holds the token's security section, with an optional server public key.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep

@Keep
 data class Security(val serverPublicKey: String?)
