/*
 * Holds an optional list of additional phone lines; each field may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

data class PhoneLinesResponse(
    val additionalLines: List<AdditionalLine>?
) {
    data class AdditionalLine(
        val line: String?,
        val status: String?
    )
}
