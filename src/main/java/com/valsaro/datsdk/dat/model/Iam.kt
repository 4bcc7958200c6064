/*
 * Wraps the client id that DatRequest sends in its payload.
 */
package com.valsaro.datsdk.dat.model

import androidx.annotation.Keep

@Keep
data class Iam (val client_id: String)
