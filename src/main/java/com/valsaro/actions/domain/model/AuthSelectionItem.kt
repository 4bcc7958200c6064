package com.valsaro.actions.domain.model

import java.io.Serializable

/**
 * One way to confirm an account action: a phone number ("msisdn") or e-mail address ("email") to
 * send a code to, or the security questions ("sq").
 */
data class AuthSelectionItem(val value: String, val type: String) : Serializable
