/*
 * Wraps the entered code, the remember-device flag and the view model's OAuth parameters in a
 * confirmation request, then feeds each use-case emission to a collector.
 */
package com.valsaro.actions.ui.confirmation

import actions.AuthConfirmationViewModel
import actions.ConfirmationCodeRequest

suspend fun AuthConfirmationViewModel.continueButtonClicked(code:String, isRemember:Boolean) {
    val confirmationCodeRequest = ConfirmationCodeRequest(
        oauthParams =  actionsInput.oauthParams,
        code = code,
        rememberDevice = isRemember)
    confirmCodeUseCase(confirmationCodeRequest).collect( ContinueButtonResultCollector(this));
}
