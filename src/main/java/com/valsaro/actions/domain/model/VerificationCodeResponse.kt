package com.valsaro.actions.domain.model

/** Whether a verification code was sent, and the error when it was not. */
data class VerificationCodeResponse(
    val isSuccess: Boolean,
    val error: Exception? = null
)
