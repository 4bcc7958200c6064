/*
 * Handles the continue action. A security-question choice only sets a flag in state, while any
 * other choice requests a verification code and hands each result to ContinueButtonCollector.
 */
package com.valsaro.actions.ui.selection

import actions.AuthSelectionViewModel
import com.valsaro.actions.domain.model.VerificationCodeRequest

internal suspend fun AuthSelectionViewModel.continueButtonClicked(selectionState: AuthSelectionState) {
    // When a list is present, selectedItemIndex must be a valid position in it; a null list makes
    // challengeType null and leads to the else branch.
    val challengeType = selectionState.selectionItemList?.get(selectionState.selectedItemIndex)?.type
    if (challengeType == "sq") {
        mutableState.value = selectionState.copy(launchSecQuestions = true)
    } else {
        // The request reads the item from the current mutableState rather than from
        // selectionState.
        val verificationCodeRequest = VerificationCodeRequest(
            oauthParams = actionsInput.oauthParams,
            authSelectionItem = mutableState.value.selectionItemList?.get(selectionState.selectedItemIndex)!!
        )

        // collect suspends until the flow completes, so this function returns only after the
        // request has finished.
        sendVerificationCodeUseCase(verificationCodeRequest).collect(
            collector = ContinueButtonCollector(
                viewModel = this,
                selectionState = selectionState
            )
        )
    }
}
