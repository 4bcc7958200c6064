package com.valsaro.actions.ui.confirmation

import presentation.AkaRequestClient
import actions.ConfirmationCodeRequest

suspend fun AkaRequestClient.continueButtonClicked(code:String, isRemember:Boolean) {
    val confirmationCodeRequest = ConfirmationCodeRequest(
        oauthParams =  actionsInput.oauthParams,
        confirmationCode = code,
        remember = isRemember)
    // Suspends until the use case flow completes; every emission updates mutableState through the
    // collector.
    confirmCodeUseCase.execute(confirmationCodeRequest).collect( ContinueButtonResultCollector(this));
}
