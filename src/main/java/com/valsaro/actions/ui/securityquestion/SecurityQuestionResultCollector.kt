/*
 * Maps each emission of the security-question flow onto the view model's state. Loading sets
 * isLoading. After that, a successful response passes its actions result on, and any other outcome
 * opens a generic error dialog and marks the answer invalid. Each assignment builds a fresh state,
 * so earlier fields that are not passed are reset.
 */
package com.valsaro.actions.ui.securityquestion

import actions.ActionsDialogData
import com.valsaro.actions.ActionsResourceIds
import actions.SecurityQuestionState
import actions.SecurityQuestionViewModel
import com.valsaro.actions.domain.model.SecurityQuestionResponse
import com.valsaro.commonssdk.Result
import kotlinx.coroutines.flow.FlowCollector

class SecurityQuestionResultCollector<T : Any?>(val viewModel: SecurityQuestionViewModel) : FlowCollector<T> {
    public override suspend fun emit(value: T) {
        // The emission is cast to Result whatever T is, so the flow must emit Result values.
        val result = value as Result<*>
        when (result) {
            is Result.Loading -> {
                viewModel.mutableState.value = SecurityQuestionState(isLoading = true)
            }
            else -> {
                // Only Result.Success yields a payload; any other non-Loading result becomes null
                // and is shown as the error dialog below.
                val response = (result as? Result.Success<*>)?.data as SecurityQuestionResponse?
                if (response != null && response.isSuccess) {
                    viewModel.mutableState.value = SecurityQuestionState(
                                isLoading = false,
                                actionsResult = response.actionsResult
                                )
                } else {
                    // isAnswerValid is set to false on every failure, whether no payload arrived
                    // or the response reported failure.
                    viewModel.mutableState.value = SecurityQuestionState(
                            isLoading = false,
                            dialogData = ActionsDialogData(
                                    titleResourceId = ActionsResourceIds.ERROR_TITLE,
                                    messageResourceId = ActionsResourceIds.ERROR_MESSAGE),
                            isAnswerValid = false
                    )
                }
            }
        }
    }
}
