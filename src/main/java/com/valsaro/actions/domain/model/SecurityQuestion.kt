package com.valsaro.actions.domain.model

import java.io.Serializable

/** A security question of an account action, by its text. */
data class SecurityQuestion(val sqText: String) : Serializable
