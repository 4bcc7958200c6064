/*
 * Stores both answers on the current state's question items in place, then sends a request built
 * from the OAuth parameters and collects its results.
 */
package com.valsaro.actions.ui.securityquestion

import actions.SecurityQuestionViewModel
import com.valsaro.actions.domain.model.SecurityQuestionRequest

suspend fun SecurityQuestionViewModel.sqContinueButtonClicked(securityAnswerOne:String, securityAnswerTwo:String) {
    val state = mutableState.value
    // A null list skips both writes, and a non-null list needs at least two items or get throws.
    state.securityQuestionItemList?.get(0)?.securityAnswer = securityAnswerOne
    state.securityQuestionItemList?.get(1)?.securityAnswer = securityAnswerTwo

    val securityQuestionRequest = SecurityQuestionRequest(
            oauthParams =  actionsInput.oauthParams)

    sendSecurityQuestionUseCase(securityQuestionRequest).collect( SecurityQuestionResultCollector(this))
}
