/*
 * Maps each emission of the resend-code flow onto the confirmation screen's state. Unlike the
 * continue flow, both outcomes end in a dialog: success shows fixed success texts, while failure
 * shows the response's own error message. Loading only sets isLoading, and every assignment
 * replaces the whole state object.
 */
package com.valsaro.actions.ui.confirmation

import actions.ActionsDialogData
import com.valsaro.actions.ActionsResourceIds
import actions.AuthConfirmationViewModel
import actions.AuthConfirmationState
import com.valsaro.commonssdk.Result
import com.valsaro.commonssdk.dataOrNull
import com.valsaro.actions.domain.model.VerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

class SendNewCodeResultCollector<T : Any?>(val viewModel: AuthConfirmationViewModel) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        val result = value as Result<*>
        when (result) {
            is Result.Loading -> {
                viewModel.mutableState.value = AuthConfirmationState(isLoading = true)
            }
            else -> {
                // A non-Loading result must carry a response, because the !! requires non-null
                // data.
                val response = (result as Result<VerificationCodeResponse>).dataOrNull()!!
                (response.isSuccess).apply {
                    if(this)
                    {
                        viewModel.mutableState.value =
                            AuthConfirmationState(dialogData = ActionsDialogData(
                                titleResourceId = ActionsResourceIds.SUCCESS_TITLE,
                                messageResourceId =  ActionsResourceIds.SUCCESS_MESSAGE))
                    }
                    else {
                        // The message text comes from the response rather than from a resource id,
                        // and a null error gives the dialog a null message.
                        viewModel.mutableState.value = AuthConfirmationState(dialogData =
                        ActionsDialogData(
                            titleResourceId = ActionsResourceIds.ERROR_TITLE,
                            message = response.error?.message))
                    }
                }
            }
        }
    }
}
