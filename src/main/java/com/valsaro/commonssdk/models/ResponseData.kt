package com.valsaro.commonssdk.models

/**
 * Data part of an identity-platform API reply, with the fields the reports read.
 */
data class ResponseData(val sessionNumber: String? = null, val userId: String? = null)
