package com.valsaro.commonssdk.models

/**
 * Body of an identity-platform API reply: the result data and the status with its errors.
 */
data class ApiResponse(val data: ResponseData?, val status: Status)
