/*
 * Holds a token header's algorithm, type and key id values.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep

@Keep
data class Header (val alg : String,
                   val typ : String,
                   val kid : String)
