/*
 * Gson-serialized description of the app, with each field mapped to a snake_case JSON key. Only
 * cnf has no default and must be passed. The other fields fall back to fixed SDK values or to
 * values read from DeviceInfo and RunTimeVariables.
 */
package com.valsaro.datsdk.networkauth.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.DeviceInfo

/**
 * The defaults for app_version and lang are evaluated on every construction, not once.
 */
@Keep
data class App(
    @SerializedName("push_token")
    val push_token: String? = null,

    @SerializedName("sdk_version")
    val sdk_version: String = "1.0.46.0",

    @SerializedName("sdk_name")
    val sdk_name: String = "datsdk",

    @SerializedName("app_pkg_id")
    val app_pkg_id: String = "com.valsaro.datsdk",

    @SerializedName("app_version")
    val app_version: String = DeviceInfo.getAppVersionName(),

    @SerializedName("cnf")
    val cnf: String,

    @SerializedName("lang")
    val lang: String =
        AppLocale.getAcceptLanguage(RunTimeVariables.getInstance().language)
) {
    companion object {
        const val UNKNOWN = "UNKNOWN"
    }
}
