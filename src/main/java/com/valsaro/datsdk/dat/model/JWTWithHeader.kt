/*
 * Pairs a decoded JWT body with a separately held Header.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep

@Keep
data class JWTWithHeader (val jwt : JWT,
                val header : Header
)
