package com.valsaro.actions.domain.model

import java.io.Serializable

/**
 * The account actions the server asked for, as the actions screens receive them inside
 * [ActionsInput]: each action with the security questions it offers.
 */
class ActionsData(val actions: List<Action> = emptyList()) : Serializable {

    /** One requested action and its security questions. */
    class Action(val securityQuestions: List<SecurityQuestion> = emptyList()) : Serializable
}
