/*
 * Builds SecurityQuestionViewModel with the shared SendSecurityQuestionUseCase instance and the
 * framework's SavedStateHandle, which must already hold the actions input under the ViewModel's
 * key.
 */
package actions

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A factory for creating instances of [SecurityQuestionViewModel].
 */
class SecurityQuestionViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
  override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
    val viewModel =
        SecurityQuestionViewModel(sendSecurityQuestionUseCase = SendSecurityQuestionUseCase.getInstance(),
          savedStateHandle = handle)

    // The cast is unchecked because this factory builds only this ViewModel type.
    @Suppress("UNCHECKED_CAST") return viewModel as T
  }
}
