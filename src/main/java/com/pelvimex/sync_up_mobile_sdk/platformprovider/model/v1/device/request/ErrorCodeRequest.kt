/*
 * Holds an error report; only additionalInfo must be given, and logLevel defaults to ERROR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class ErrorCodeRequest(
    val issueType: String = "",
    val logLevel: String = "ERROR",
    val additionalInfo: Map<String, String>,
    val error: String = ""
)
