/*
 * Holds the network section of a decoded token: MSISDN and IMSI.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep

@Keep
 data class Network(val msisdn: String, val imsi: String)
