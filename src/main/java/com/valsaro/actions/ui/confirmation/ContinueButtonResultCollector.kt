/*
 * Maps each emission of the confirmation-code flow onto the view model's state. Loading sets
 * isLoading, a successful response passes its actions result on, and a failed response opens a
 * generic error dialog.
 */
package com.valsaro.actions.ui.confirmation

import actions.ActionsDialogData
import com.valsaro.actions.ActionsResourceIds
import actions.AuthConfirmationViewModel
import actions.AuthConfirmationState
import actions.ConfirmationCodeResponse
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.dataOrNull
import kotlinx.coroutines.flow.FlowCollector

class ContinueButtonResultCollector<T : Any?>(val viewModel: AuthConfirmationViewModel) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // Emissions are cast to Result whatever T is, so the flow must emit Result values.
        val result = value as Result<*>
        when (result) {
            is Result.Loading -> {
                viewModel.mutableState.value = AuthConfirmationState(isLoading = true)
            }
            else -> {
                // Every non-Loading result must yield non-null data, because the !! below requires
                // it.
                val response = (result as Result<ConfirmationCodeResponse>).dataOrNull()
                if (response!!.isSuccess) {
                    viewModel.mutableState.value =
                        AuthConfirmationState(actionsResult = response.actionsResult)
                }
                else {
                    // Each branch replaces the whole state, so any field not passed here takes the
                    // state class's default.
                    viewModel.mutableState.value = AuthConfirmationState(dialogData = ActionsDialogData(
                        titleResourceId = ActionsResourceIds.ERROR_TITLE,
                        messageResourceId = ActionsResourceIds.ERROR_MESSAGE))
                }
            }
        }
    }
}
