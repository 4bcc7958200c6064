/*
 * Builds AuthSelectionViewModel for a saved-state owner, passing the shared
 * SendVerificationCodeUseCase instance and the framework's SavedStateHandle, from which the
 * ViewModel reads its input.
 */
package actions

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A factory for creating instances of [AuthSelectionViewModel].
 */
class AuthSelectionViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

  /** {@inheritDoc} */
  override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
    val viewModel = AuthSelectionViewModel(
        sendVerificationCodeUseCase = SendVerificationCodeUseCase.getInstance(),
        savedStateHandle = handle)
    // Only AuthSelectionViewModel is built, whatever modelClass asks for, so the cast is
    // unchecked.
    @Suppress("UNCHECKED_CAST")
    return viewModel as T
  }
}
