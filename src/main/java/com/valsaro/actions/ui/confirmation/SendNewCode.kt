package com.valsaro.actions.ui.confirmation

import presentation.AkaRequestClient
import com.valsaro.actions.domain.model.VerificationCodeRequest

suspend fun AkaRequestClient.sendNewCode() {
    // The resend targets the client's current phoneNumber with the same oauthParams that
    // confirmation uses.
    val verificationCodeRequest = VerificationCodeRequest(
        oauthParams =  actionsInput.oauthParams,
        phoneNumber =  phoneNumber)
    sendNewCodeUseCase.execute(verificationCodeRequest).collect( SendNewCodeResultCollector(this));
}
