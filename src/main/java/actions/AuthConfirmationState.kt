package actions

import com.valsaro.actions.domain.model.ActionsResult

/**
 * Represents the state for the "Auth Confirmation" screen.
 *
 * @property isLoading Indicates if data is currently being loaded.
 * @property dialogData Data for showing a dialog, including message and action.
 */
data class AuthConfirmationState(
    val isLoading: Boolean = false,
    val dialogData: ActionsDialogData? = null,
    val actionsResult: ActionsResult? = null
)
