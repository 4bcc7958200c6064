package com.valsaro.commonssdk.models

/**
 * One API call as the REM report records it: request, reply, provider, start and end times, flow.
 */
data class RemApiDetails(
    val generalRequest: GeneralRequest,
    val apiResponse: ApiResponse,
    val apiProvider: String,
    val apiStartTime: Long,
    val apiEndTime: Long,
    val flowName: String
)
