/*
 * Requests a fresh verification code for the view model's phone number with its OAuth parameters,
 * feeding each use-case emission to a SendNewCodeResultCollector.
 */
package com.valsaro.actions.ui.confirmation

import actions.AuthConfirmationViewModel
import com.valsaro.actions.domain.model.VerificationCodeRequest

suspend fun AuthConfirmationViewModel.sendNewCode() {
    val verificationCodeRequest = VerificationCodeRequest(
        oauthParams =  actionsInput.oauthParams,
        phoneNumber =  phoneNumber)
    sendNewCodeUseCase(verificationCodeRequest).collect( SendNewCodeResultCollector(this));
}
