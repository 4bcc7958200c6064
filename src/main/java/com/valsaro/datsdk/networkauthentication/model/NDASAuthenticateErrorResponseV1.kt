package com.valsaro.datsdk.networkauthentication.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Error reply of the network device authentication. */
@Keep
data class NDASAuthenticateErrorResponseV1(
    @SerializedName("sys_error_code") val sys_error_code: String? = null,
    @SerializedName("error_description") val error_description: String? = null,
    @SerializedName("sys_error_detail") val sys_error_detail: String? = null
)
