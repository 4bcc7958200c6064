/*
 * Holds the device section of a decoded DAT token body.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep

@Keep
 data class Device(val cnf: String, val imei: String)
