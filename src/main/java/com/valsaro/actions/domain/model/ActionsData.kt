package com.valsaro.actions.domain.model

import java.io.Serializable

/**
 * The account actions the server asked for, as the actions screens receive them inside
 * [ActionsInput].
 */
class ActionsData : Serializable
