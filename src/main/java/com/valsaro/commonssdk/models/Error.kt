package com.valsaro.commonssdk.models

/**
 * One error of an identity-platform API reply.
 */
data class Error(val code: String? = null, val description: String? = null)
