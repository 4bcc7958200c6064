package com.valsaro.datsdk.networkauthentication.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Reply of the network device authentication: the authorization code and its transaction id. */
@Keep
data class NDASAuthenticateSuccessResponseV1(
    @SerializedName("authorization_code") val authorization_code: String,
    @SerializedName("sys_txn_id") val sys_txn_id: String
)
