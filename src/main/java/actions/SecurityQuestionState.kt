package actions

import com.valsaro.actions.domain.model.ActionsResult

/**
 * Represents the state for the security question screen.
 *
 * @property isLoading Indicates if data is currently being loaded.
 * @property securityQuestionItemList The list of available security questions for the user.
 * @property dialogData Data for showing a dialog, including message and action.
 * @property isEnableContinueButton whether the continue button should be enabled.
 * @property isAnswerValid false once the service refused the answers.
 */
data class SecurityQuestionState(
    val isLoading: Boolean = false,
    val securityQuestionItemList: List<SecurityQuestionItem>? = null,
    val dialogData: ActionsDialogData? = null,
    val isEnableContinueButton: Boolean = false,
    val actionsResult: ActionsResult? = null,
    val isAnswerValid: Boolean = true
)
