package actions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valsaro.actions.domain.model.ActionsInput
import com.valsaro.actions.domain.model.SecurityQuestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel responsible for managing the state of the security question screen. Handles the
 * logic for retrieving and providing security question to the UI.
 *
 * @param sendSecurityQuestionUseCase Use case for sending security question request.
 * @param savedStateHandle Handle for persisting state across configuration changes.
 */
class SecurityQuestionViewModel(
    internal val sendSecurityQuestionUseCase: SendSecurityQuestionUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
  /**
   * The input must be stored under "actionsInput"; if it is missing, construction throws a
   * NullPointerException.
   */
  internal val actionsInput: ActionsInput = savedStateHandle[ACTIONS_INPUT]!!
  internal val mutableState = MutableStateFlow(value = SecurityQuestionState())
  val state: StateFlow<SecurityQuestionState> = mutableState.asStateFlow()

  init {
    actionsInput?.let {
      // Only the first action's questions are used. With no actions, securityQuestionItemList
      // stays null.
      with(it.actions) { if (actions.size >= 1) {
        // Answers start empty. The first action must have at least two questions, since items 0
        // and 1 are read directly.
        mutableState.value = mutableState.value.copy(securityQuestionItemList = buildSecurityQuestionItems(actions[0].securityQuestions, "",""))
      } }
    }
  }

  /**
   * Method to bind security question data coming from the action object
   */
  private fun buildSecurityQuestionItems(securityList: List<SecurityQuestion>, firstAnswer: String, secondAnswer: String): List<SecurityQuestionItem> = listOf(
    SecurityQuestionItem(securityQuestion = securityList[0].sqText, securityAnswer = firstAnswer),
    SecurityQuestionItem(securityQuestion = securityList[1].sqText, securityAnswer = secondAnswer)
  )

  companion object {
    // This key differs from the one AuthSelectionViewModel uses.
    const val ACTIONS_INPUT = "actionsInput"
  }
}
