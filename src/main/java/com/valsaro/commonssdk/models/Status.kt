package com.valsaro.commonssdk.models

/**
 * Status part of an identity-platform API reply: the HTTP-like code and the errors it lists.
 */
data class Status(val code: Int = 0, val error: ArrayList<Error>? = null)
