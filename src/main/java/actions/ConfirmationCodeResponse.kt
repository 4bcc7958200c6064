/*
 * Pairs a success flag with the result of submitting a confirmation code.
 */
package actions

import com.valsaro.actions.domain.model.ActionsResult

data class ConfirmationCodeResponse (
    val isSuccess: Boolean,
    val actionsResult: ActionsResult
)
