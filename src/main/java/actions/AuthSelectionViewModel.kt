package actions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valsaro.actions.domain.model.ActionsInput
import com.valsaro.actions.domain.model.AuthSelectionItem
import com.valsaro.actions.ui.selection.AuthSelectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel responsible for managing the state of the authentication selection screen. Handles the
 * logic for retrieving and providing authentication options to the UI.
 *
 * @param sendVerificationCodeUseCase Use case for requesting verification codes.
 * @param savedStateHandle Handle for persisting state across configuration changes.
 */
class AuthSelectionViewModel(
    internal val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * The handle must hold the input under "ACTIONS_INPUT"; without it, construction throws a
   * NullPointerException.
   */
  internal val actionsInput: ActionsInput = savedStateHandle[ACTIONS_INPUT]!!
  internal val mutableState = MutableStateFlow(value = AuthSelectionState())
  val state: StateFlow<AuthSelectionState> = mutableState.asStateFlow()

  init {
    // The option list is built once, when the ViewModel is created; nothing later replaces it.
    mutableState.value = mutableState.value.copy(selectionItemList = buildSelectionItems())
  }

  /**
   * Resets transient UI indicators such as dialog display and button enabled states. This does not
   * clear the primary data lists or view state.
   */
  fun resetState() {
    // Only the dialog and the two launch flags are reset; selectionItemList is kept as it is.
    mutableState.value =
        mutableState.value.copy(
            dialogData = null,
            launchConfirmation = false,
            launchSecQuestions = false,
        )
  }

  /**
   * Method to provide dummy data
   */
  private fun buildSelectionItems(): List<AuthSelectionItem> =
      listOf(
          AuthSelectionItem(value = "12341234", type = "msisdn"),
          AuthSelectionItem(value = "56785678", type = "msisdn"),
          AuthSelectionItem(value = "first.user@mail.example", type = "email"),
          AuthSelectionItem(value = "second.user@mail.example", type = "email"),
          AuthSelectionItem(value = "SQ", type = "sq"),
      )

  companion object {
    // SecurityQuestionViewModel reads its input under a different key, so each screen must be
    // given its own key.
    const val ACTIONS_INPUT = "ACTIONS_INPUT"
  }
}
