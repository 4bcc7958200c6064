package actions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valsaro.actions.domain.model.ActionsInput
import com.valsaro.actions.domain.model.AuthSelectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel of the code confirmation screen: the chosen phone number or e-mail address the code went
 * to, and the use cases that check the entered code and send a new one.
 *
 * @param savedStateHandle Holds the navigation arguments "selectedAuthItem" and "actionsInput".
 */
class AuthConfirmationViewModel(
    internal val confirmCodeUseCase: SendConfirmationCodeUseCase,
    internal val sendNewCodeUseCase: SendVerificationCodeUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

  val viewData: AuthSelectionItem = savedStateHandle[SELECTED_AUTH_ITEM]!!
  internal val actionsInput: ActionsInput = savedStateHandle[ACTIONS_INPUT]!!
  /** Where a new code is sent: the chosen item's value. */
  val phoneNumber: String = viewData.value
  internal val mutableState = MutableStateFlow(value = AuthConfirmationState())
  val state: StateFlow<AuthConfirmationState> = mutableState.asStateFlow()

  companion object {
    const val SELECTED_AUTH_ITEM = "selectedAuthItem"
    const val ACTIONS_INPUT = "actionsInput"
  }
}
