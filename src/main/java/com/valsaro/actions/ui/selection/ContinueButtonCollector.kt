/*
 * Turns each emission of the verification-code flow into a new AuthSelectionState on the view
 * model. Every update copies the selectionState captured at construction, so any other change made
 * to mutableState while the request runs is overwritten. Loading shows progress, and any other
 * result is split into a success flag and an exception.
 */
package com.valsaro.actions.ui.selection

import actions.ActionsDialogData
import actions.AuthSelectionViewModel
import com.valsaro.actions.domain.model.VerificationCodeResponse
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

class ContinueButtonCollector(
    private val viewModel: AuthSelectionViewModel,
    private val selectionState: AuthSelectionState
) : FlowCollector<Result<VerificationCodeResponse>> {
    override suspend fun emit(value: Result<VerificationCodeResponse>) {
        when (value) {
            is Result.Loading -> {
                viewModel.mutableState.value = selectionState.copy(isLoading = true)
            }
            else -> {
                // The response is destructured into its first two components; the !! requires
                // dataOrNull to be non-null for every result that is not Loading.
                val (success, exception) = value.dataOrNull()!!
                when (success) {
                    true -> {
                        viewModel.mutableState.value = selectionState.copy(
                            isLoading = false,
                            launchConfirmation = true
                        )
                    }
                    else -> {
                        // Any success value other than true, including null, clears loading and
                        // shows a dialog with the exception message, which may itself be null.
                        viewModel.mutableState.value = selectionState.copy(
                            isLoading = false,
                            dialogData = ActionsDialogData(message = exception?.message)
                        )
                    }
                }
            }
        }
    }
}
