package com.valsaro.actions.domain.model

/** Whether the security answers were accepted, and what the actions flow returns. */
data class SecurityQuestionResponse(
    val isSuccess: Boolean,
    val actionsResult: ActionsResult
)
