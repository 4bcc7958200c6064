package com.valsaro.actions.domain.model

/** Submits the answered security questions of an account action. */
data class SecurityQuestionRequest(val oauthParams: Map<String, String>)
